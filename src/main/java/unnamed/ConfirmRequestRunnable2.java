/*
 * Runs once the user confirms a pending Twitter OAuth request. It dispatches the request with the
 * flag set to true, then shows the fragment's loader while the reply is awaited.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmRequestRunnable2 implements Runnable {
    private TwitterAddAccountFragment fragment;
    private Request request;

    ConfirmRequestRunnable2(TwitterAddAccountFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    public final void run() {
        RequestDispatcher.dispatchRequest(this.fragment.getActivity(), request, true);
        fragment.showLoader();
    }
}
