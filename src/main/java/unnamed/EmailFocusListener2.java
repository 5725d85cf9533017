package unnamed;

import android.graphics.Color;
import android.view.View;

import com.syvetec.android.library.bebound.database.EmailDomain;
import com.be.djezzy.R;

final class EmailFocusListener2 implements View.OnFocusChangeListener {

    private AddMailboxFragment fragment;

    EmailFocusListener2(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any focus change, gained or lost, hides the password row and resets the save label.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // on masque le mot de passe si l'adresse email change
        AppUtils.hideView(fragment.passwordField);
        AppUtils.hideView(fragment.passwordToggle);
        AppUtils.hideView(fragment.passwordLabel);
        fragment.saveButton.setText(R.string.settings_save_mailbox);

        // si on perd le focus, on vérifie le format de l'email
        if (!hasFocus) {
            // si le formalisme de l'adresse email n'est pas respecté, on met le texte en rouge
            if (!AppUtils.isValidEmail(fragment.emailField.getText().toString())) {
                fragment.markFieldInvalid(fragment.emailField);
            } else
            // si on a un champ email valide
            {
                // on revient à la couleur initiale de l'email
                fragment.emailField.setTextColor(Color.WHITE);
                fragment.emailField.setHintTextColor(Color.WHITE);
                fragment.emailField.setBackgroundResource(R.drawable.input_holo_white);
                AppUtils.showView(fragment.passwordField);
                AppUtils.showView(fragment.passwordToggle);
                AppUtils.showView(fragment.passwordLabel);

                // puis on détecte le domaine mail et on affiche le formulaire adéquat
                String domainName = EmailModule.extractEmailDomain(fragment.emailField.getText().toString());

                // A domain found in EmailDomain leads to showMailboxDetails, which hides and
                // clears the detail form. No domain, or an unknown one, leads to
                // showAccessDetailsButton, which hides it but keeps its text.
                if (domainName != null &&
                        EmailDomain.getEmailDomainWithDomainName(fragment.getActivity(), domainName) != null) {
                    fragment.showMailboxDetails();
                } else {
                    fragment.showAccessDetailsButton();
                }
            }
        } else {
            // Gaining focus always clears the error style, even on an invalid address.
            fragment.emailField.setTextColor(Color.WHITE);
            fragment.emailField.setHintTextColor(Color.WHITE);
            fragment.emailField.setBackgroundResource(R.drawable.input_holo_white);
        }
    }
}
