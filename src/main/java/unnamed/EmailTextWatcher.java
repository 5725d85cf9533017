/*
 * Derives the mailbox name field from the email address as the user types. It also hides the
 * password inputs on every edit until the email is validated again on focus loss.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.be.djezzy.R;

final class EmailTextWatcher implements TextWatcher {

    private AddMailboxFragment fragment;

    EmailTextWatcher(AddMailboxFragment fragment) {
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
        // on masque le mot de passe si l'adresse email change
        AppUtils.hideView(fragment.passwordField);
        AppUtils.hideView(fragment.passwordToggle);
        AppUtils.hideView(fragment.passwordLabel);
        // Restores the save label in case a previous request had set it to "please wait".
        fragment.saveButton.setText(R.string.settings_save_mailbox);

        String mailboxName = fragment.emailField.getText().toString();
        // Any exception is swallowed, and an exception thrown before setText leaves the name field
        // as it was.
        try {
            if (!mailboxName.equals("")) {
                if (mailboxName.contains("@")) {
                    mailboxName = mailboxName.substring(0, mailboxName.indexOf("@"));
                }

                fragment.mailboxNameField.setText(AppUtils.toMailboxName(mailboxName));
            } else {
                fragment.mailboxNameField.setText("");
            }
        } catch (Exception e) {
        }
    }
}
