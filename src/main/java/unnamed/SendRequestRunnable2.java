/*
 * Confirm action for mailbox removal that dispatches the already built request and then shows the
 * detail screen's loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class SendRequestRunnable2 implements Runnable {
    private MailboxDetailSettingsFragment fragment;
    private Request request;

    SendRequestRunnable2(final MailboxDetailSettingsFragment fragment, final Request request) {
        super();
        this.fragment = fragment;
        this.request = request;
    }

    public final void run() {
        RequestDispatcher.dispatchRequest(this.fragment.getActivity(), this.request, true);
        // The loader is shown after dispatch, so RemoveMailboxClickListener treats further taps as
        // pending.
        this.fragment.showLoader();
    }
}
