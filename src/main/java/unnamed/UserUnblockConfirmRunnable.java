/*
 * Confirmation action for unblocking a user, passed first to confirmRequest: it dispatches the
 * held Request through RequestDispatcher with the flag true, then shows the loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class UserUnblockConfirmRunnable implements Runnable {

    private UserListFragment fragment;

    private Request request;

    UserUnblockConfirmRunnable(UserListFragment fragment, Request request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.showLoader();
    }
}
