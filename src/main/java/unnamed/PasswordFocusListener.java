/*
 * Applies the same focus check to the password. A blank or whitespace-only value is shown in error
 * colours on focus loss, while any other value, or regaining focus, restores the white style.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.be.djezzy.R;

final class PasswordFocusListener implements View.OnFocusChangeListener {

    private AddMailboxFragment fragment;

    PasswordFocusListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // on vérifie si on a bien un mot de passe
            if (fragment.passwordField.getText().toString().trim().equals("")) {
                fragment.markFieldInvalid(fragment.passwordField);
            } else {
                fragment.passwordField.setTextColor(Color.WHITE);
                fragment.passwordField.setHintTextColor(Color.WHITE);
                fragment.passwordField.setBackgroundResource(R.drawable.input_holo_white);
            }
        } else {
            fragment.passwordField.setTextColor(Color.WHITE);
            fragment.passwordField.setHintTextColor(Color.WHITE);
            fragment.passwordField.setBackgroundResource(R.drawable.input_holo_white);
        }
    }
}
