/*
 * Runnable that dispatches one request through RequestDispatcher, with the compose fragment's
 * activity as context, and then has that fragment call sendAndRefresh. The fragment and request
 * are fixed when it is constructed.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class SendPendingRequestRunnable implements Runnable {
    private TwitterComposeFragment fragment;
    private Request request;
    /**
     * Both references are kept as given, so the request is sent as it is when run() executes.
     */
    SendPendingRequestRunnable(TwitterComposeFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        // Send request
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);

        // Refresh
        fragment.sendAndRefresh();
    }
}
