/*
 * Confirmation action for leaving a room, passed first to confirmRequest: it dispatches the
 * disconnect Request through RequestDispatcher with the flag true, then shows the fragment's
 * loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class RoomLeaveConfirmRunnable implements Runnable {

    private RoomListFragment fragment;

    private Request request;

    RoomLeaveConfirmRunnable(RoomListFragment fragment, Request request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.showLoader();
    }
}
