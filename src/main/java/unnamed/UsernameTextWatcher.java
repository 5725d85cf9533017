/*
 * Clears the error style on the username field once it holds non-blank text, so a field flagged by
 * SaveClickListener turns white again while typing.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.be.djezzy.R;

final class UsernameTextWatcher implements TextWatcher {

    private AddMailboxFragment fragment;

    UsernameTextWatcher(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // si l'utilisateur touche au champ, alors on réinitilaise la couleur
        if (!fragment.usernameField.getText().toString().trim().equals("")) {
            // Blank or whitespace-only text keeps any error mark until real input appears.
            fragment.usernameField.setTextColor(Color.WHITE);
            fragment.usernameField.setHintTextColor(Color.WHITE);
            fragment.usernameField.setBackgroundResource(R.drawable.input_holo_white);
        }
    }
}
