/*
 * Accept action for a room disconnect request. It dispatches the held request with the flag true,
 * then shows the fragment's loader, which onDataReceived hides when a reply arrives.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmAndRefreshRunnable implements Runnable {
    private ChatRoomFragment fragment;
    private Request request;


    ConfirmAndRefreshRunnable(ChatRoomFragment ChatRoomFragment, Request request) {
        this.fragment = ChatRoomFragment;
        this.request = request;
    }

    public final void run() {
        RequestDispatcher.dispatchRequest(this.fragment.getActivity(), this.request, true);
        this.fragment.showLoader();
    }
}
