/*
 * Shows the server's error for a failed mailbox creation as a long toast. It builds a string
 * resource name from the status code and resolves that name at run time.
 */
package unnamed;

import android.widget.Toast;

import com.be.djezzy.R;

/**
 * Runnable qui va traiter l'erreur notifiée par le serveur.
 *
 */
final class ErrorMessageRunnable implements Runnable {

    private AddMailboxFragment fragment;
    private short errorCode = 0;

    ErrorMessageRunnable(AddMailboxFragment fragment, short errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // on réinitialise "Enregistrer"
        fragment.saveButton.setText(R.string.settings_save_mailbox);

        // For status 3 the name looked up is mail_add_mailbox_error_3, so each status the server
        // can send needs a matching string resource.
        String errorMessage = fragment.getString(fragment.getResources().getIdentifier("mail_add_mailbox_error_" + errorCode, "string", fragment.getActivity().getPackageName()));
        fragment.showToastText(errorMessage, Toast.LENGTH_LONG);
    }
}
