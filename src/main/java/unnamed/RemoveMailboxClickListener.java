/*
 * Starts removal of the shown mailbox, unless a request is already pending. A request that cannot
 * be sent goes to the fragment's handler and the loader is hidden. A request that needs
 * confirmation asks the user, then either sends it and shows the loader, or hides the loader. Any
 * other sendable request shows the loader at once.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class RemoveMailboxClickListener implements View.OnClickListener {
    private MailboxDetailSettingsFragment fragment;

    RemoveMailboxClickListener(final MailboxDetailSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        // While the loader is showing, a request is treated as pending, and the user only gets a
        // wait toast.
        if (!this.fragment.isLoaderShown()) {
            // The loader text is set before the request is built, so any loader shown below names
            // the mailbox.
            this.fragment.setLoaderText(this.fragment.getString(R.string.setting_remove_mailbox_loader) + " " + this.fragment.mailbox.getMailboxName());
            final Request deleteMailbox = EmailModule.deleteMailbox(this.fragment.getActivity(), this.fragment.mailbox.getMailboxId());
            if (deleteMailbox.couldBeSentNow()) {
                if (deleteMailbox.isWaitingUserConfirmation()) {
                    // On confirm, SendRequestRunnable2 dispatches the request and shows the
                    // loader. On decline, RefreshStateRunnable hides it.
                    this.fragment.askConfirmation(new SendRequestRunnable2(this.fragment, deleteMailbox), new RefreshStateRunnable(this.fragment));
                } else {
                    this.fragment.showLoader();
                }
            } else {
                // The unsent request is passed to the fragment's handler, and the loader is hidden
                // so the screen stays usable.
                this.fragment.handleRequestNotSent(this.fragment.getActivity(), deleteMailbox);
                this.fragment.hideLoader();
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), R.string.please_wait_pending_request, Toast.LENGTH_SHORT).show();
        }
    }
}
