/*
 * Confirmation action for blocking a user, passed first to confirmRequest: it dispatches the held
 * Request through RequestDispatcher with the flag true, then shows the loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class UserBlockConfirmRunnable implements Runnable {

    private UserListFragment fragment;

    private Request request;

    UserBlockConfirmRunnable(UserListFragment fragment, Request request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.showLoader();
    }
}
