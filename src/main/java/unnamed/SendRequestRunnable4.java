/*
 * Confirm action for a find request that awaits the user's approval. It dispatches the request
 * through RequestDispatcher with the flag set to true, then opens the results screen for the find
 * request stored under the request's id.
 */
package unnamed;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Request;

final class SendRequestRunnable4 implements Runnable {
    private BeFindCategoriesFragment owner;
    private Request request;

    SendRequestRunnable4(BeFindCategoriesFragment fragment, Request request) {
        this.owner = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(this.owner.getActivity(), this.request, true);
        ((MainActivity) this.owner.getActivity()).showFindFragment(PlaceFinder.getFindRequest(this.owner.getActivity(), this.request.getRequestId()).getFindRequestId());
    }
}
