/*
 * Validates the add-mailbox form on save and sends a simple or a detailed account-creation
 * request, depending on whether the detailed form is visible. Each request then takes one of three
 * paths. It may open a confirmation dialog whose runnables dispatch or cancel it. It may be sent
 * directly, with the loader shown and pendingRequestId recorded for
 * AddMailboxFragment.onDataReceived. Or a coverage message is shown when it cannot be sent now.
 * Clicks while the loader is shown change nothing but the keyboard.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

/**
 * Listener surchargé pour intercepter le clic sur le bouton "enregistrer".
 *
 */
final class SaveClickListener implements View.OnClickListener {

    private AddMailboxFragment fragment;

    SaveClickListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    //--------------------------------------------------------------------------------------------
    // Slots
    //--------------------------------------------------------------------------------------------

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden for all five fields, even when the guard below then ignores the
        // click.
        fragment.hideKeyboard(fragment.emailField);
        fragment.hideKeyboard(fragment.mailboxNameField);
        fragment.hideKeyboard(fragment.passwordField);
        fragment.hideKeyboard(fragment.usernameField);
        fragment.hideKeyboard(fragment.serverField);

        // A visible loader marks a request in progress, so this guard prevents a second request
        // from the same form.
        if (!fragment.isLoaderShown()) {
            Request request;
            // Values are trimmed, so whitespace-only input counts as empty and surrounding spaces
            // are never sent.
            String email = fragment.emailField.getText().toString().trim();
            String password = fragment.passwordField.getText().toString().trim();
            String mailboxName = fragment.mailboxNameField.getText().toString().trim();

            boolean isEmailValid = AppUtils.isValidEmail(email);
            boolean isPasswordValid = !password.equals("");
            boolean isMailboxName = !mailboxName.equals("");

            // Every invalid field is marked at once, but only the first error, in the order email,
            // password, name, gets a toast.
            if (!isEmailValid) {
                fragment.markFieldInvalid(fragment.emailField);
            }
            if (!isPasswordValid) {
                fragment.markFieldInvalid(fragment.passwordField);
            }
            if (!isMailboxName) {
                fragment.markFieldInvalid(fragment.mailboxNameField);
            }

            // on affiche le premier message d'erreur rencontré
            if (!isEmailValid) {
                fragment.showToastRes(R.string.mail_add_mailbox_error_mail_address, Toast.LENGTH_SHORT);
            } else if (!isPasswordValid) {
                fragment.showToastRes(R.string.mail_add_mailbox_error_mail_password, Toast.LENGTH_SHORT);
            } else if (!isMailboxName) {
                fragment.showToastRes(R.string.mail_add_mailbox_error_mail_mailbox_name, Toast.LENGTH_SHORT);
            } else {
                // si le formulaire détaillé est affiché
                if (fragment.detailLayout.getVisibility() == View.VISIBLE) {
                    // When the detailed form is visible, the username and server must also be
                    // non-blank after trimming.
                    String username = fragment.usernameField.getText().toString().trim();
                    String server = fragment.serverField.getText().toString().trim();
                    boolean isUsername = !username.equals("");
                    boolean isServer = !server.equals("");

                    if (!isUsername) {
                        fragment.markFieldInvalid(fragment.usernameField);
                    }
                    if (!isServer) {
                        fragment.markFieldInvalid(fragment.serverField);
                    }

                    if (!isUsername) {
                        fragment.showToastRes(R.string.mail_add_mailbox_error_mail_address, Toast.LENGTH_SHORT);
                    } else if (!isServer) {
                        fragment.showToastRes(R.string.mail_add_mailbox_error_mail_password, Toast.LENGTH_SHORT);
                    } else {
                        // Spinner positions start at 0 and are sent plus one, so the default
                        // selection 2 goes out as 3.
                        int serverType = fragment.serverTypeSpinner.getSelectedItemPosition();
                        request = EmailModule.addExtendedAccount(fragment.getActivity(), email, password, mailboxName, server, serverType + 1, username);

                        // If the request cannot be sent now, the coverage message is shown;
                        // otherwise it either waits for user confirmation or goes out at once.
                        if (request.couldBeSentNow()) {
                            if (request.isWaitingUserConfirmation()) {
                                // On confirmation, SendMailboxRequestRunnable dispatches the
                                // request and records pendingRequestId itself, so the id is not
                                // set here.
                                fragment.showConfirmDialog(new SendMailboxRequestRunnable(fragment, request, mailboxName), new CancelMailboxFormRunnable(fragment));
                            } else {
                                // on sauvegarde la prochaine réponse du serveur qui concernera cette mailbox
                                fragment.pendingRequestId = request.getRequestId();

                                // sinon on affiche le loader
                                String messageFormat = fragment.getString(R.string.setting_add_mailbox_loader);
                                // The mailbox name is appended upper-cased after a space, e.g.
                                // "perso" shows as the loader prefix followed by " PERSO".
                                fragment.setLoaderText(messageFormat + " " + mailboxName.toUpperCase());
                                fragment.saveButton.setText(R.string.please_wait);
                                fragment.showLoader();
                            }
                        } else {
                            // Hiding the loader releases the guard at the top, so the user can
                            // press save again.
                            fragment.showCoverageMessage(fragment.getActivity(), request);
                            fragment.hideLoader();
                        }
                    }
                } else {
                    // on utilise la création simple
                    request = EmailModule.addAccount(fragment.getActivity(), email, password, mailboxName);

                    // When addAccount returns null, nothing is sent: the user is asked to retry
                    // with details and the access-details button is shown.
                    if (request != null) {
                        // on vérifie que la requête ne doit pas attendre le réseau
                        if (request.couldBeSentNow()) {
                            if (request.isWaitingUserConfirmation()) {
                                // This takes the same confirmation path as the detailed request,
                                // but with SendRequestRunnable5 and CancelFormRunnable.
                                fragment.showConfirmDialog(new SendRequestRunnable5(fragment, request, mailboxName), new CancelFormRunnable(fragment));
                            } else {
                                // on sauvegarde la prochaine réponse du serveur qui concernera cette mailbox
                                fragment.pendingRequestId = request.getRequestId();

                                // sinon on affiche le loader
                                String messageFormat = fragment.getString(R.string.setting_add_mailbox_loader);
                                fragment.setLoaderText(messageFormat + " " + mailboxName.toUpperCase());
                                fragment.saveButton.setText(R.string.please_wait);
                                fragment.showLoader();
                            }
                        } else {
                            // sinon on informe l'utilisateur de vive-voix
                            fragment.showCoverageMessage(fragment.getActivity(), request);
                            fragment.hideLoader();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), R.string.mail_add_mailbox_error_retry_with_detail, Toast.LENGTH_LONG).show();
                        fragment.showAccessDetailsButton();
                        fragment.hideLoader();
                    }
                }
            }
        }
    }
}
