/*
 * Runs once the user confirms the mailbox sync request built in AddMailboxFragment.onDataReceived:
 * it dispatches that request, then shows the loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmRequestRunnable4 implements Runnable {

    private AddMailboxFragment fragment;
    private Request request;

    ConfirmRequestRunnable4(AddMailboxFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        // on dispatch la requête une fois confirmée
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        // The loader stays up until data matching confirmRequestId triggers ShowMailboxesRunnable.
        fragment.showLoader();
    }
}
