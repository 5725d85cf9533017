/*
 * Confirmation action for joining a room, passed first to confirmRequest: it dispatches the held
 * Request through RequestDispatcher with the flag true, then shows the fragment's loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class RoomJoinConfirmRunnable implements Runnable {

    private RoomListFragment fragment;

    private Request request;

    RoomJoinConfirmRunnable(RoomListFragment fragment, Request request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.showLoader();
    }
}
