/*
 * Checks the mailbox name on focus loss. A blank or whitespace-only name gets the error colours,
 * while a filled name, or gaining focus, restores the white style.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.be.djezzy.R;

final class MailboxNameFocusListener implements View.OnFocusChangeListener {

    private AddMailboxFragment fragment;

    MailboxNameFocusListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus always clears the error style, so a flagged field looks normal while it is
        // corrected; the check runs again on the next focus loss.
        if (!hasFocus) {
            // on vérifie si on a bien un nom de boite
            if (fragment.mailboxNameField.getText().toString().trim().equals("")) {
                fragment.markFieldInvalid(fragment.mailboxNameField);
            } else {
                fragment.mailboxNameField.setTextColor(Color.WHITE);
                fragment.mailboxNameField.setHintTextColor(Color.WHITE);
                fragment.mailboxNameField.setBackgroundResource(R.drawable.input_holo_white);
            }
        } else {
            fragment.mailboxNameField.setTextColor(Color.WHITE);
            fragment.mailboxNameField.setHintTextColor(Color.WHITE);
            fragment.mailboxNameField.setBackgroundResource(R.drawable.input_holo_white);
        }
    }
}
