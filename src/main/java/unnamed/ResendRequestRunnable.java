/*
 * Passed by SportRankingFragment.refreshResults as the first action of askUserConfirmation. When
 * run, it dispatches the stored request and then puts the fragment into waiting for the reply.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ResendRequestRunnable implements java.lang.Runnable {
    private SportRankingFragment fragment;
    private Request request;

    ResendRequestRunnable(SportRankingFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        // Waiting starts only after the dispatch call returns.
        fragment.waitForResponse();
    }
}
