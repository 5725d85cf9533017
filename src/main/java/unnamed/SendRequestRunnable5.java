/*
 * Confirm action for a simple mailbox request, with the same steps as SendMailboxRequestRunnable.
 * It dispatches the request, records pendingRequestId for the reply handler, then shows the loader
 * naming the mailbox.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SendRequestRunnable5 implements Runnable {

    private AddMailboxFragment fragment;
    private Request request;
    private String mailboxName;

    SendRequestRunnable5(AddMailboxFragment fragment, Request request, String mailboxName) {
        this.fragment = fragment;
        this.request = request;
        this.mailboxName = mailboxName;
    }

    @Override
    public final void run() {
        // on lance l'appel
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);

        // on sauvegarde la prochaine réponse du serveur qui concernera cette boite
        fragment.pendingRequestId = request.getRequestId();

        // puis on affiche le loader
        String messageFormat = fragment.getString(R.string.setting_add_mailbox_loader);
        fragment.setLoaderText(messageFormat + " " + mailboxName.toUpperCase());
        // The button keeps "please wait" until ErrorMessageRunnable or an email edit sets the save
        // label back.
        fragment.saveButton.setText(R.string.please_wait);
        fragment.showLoader();
    }
}
