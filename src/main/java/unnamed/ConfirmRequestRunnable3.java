/*
 * Accept action for a room message request. It dispatches the held request with the flag true and,
 * unlike the disconnect variant, shows no loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmRequestRunnable3 implements Runnable {
    private ChatRoomFragment fragment;
    private Request request;

    ConfirmRequestRunnable3(ChatRoomFragment ChatRoomFragment, Request request) {
        this.fragment = ChatRoomFragment;
        this.request = request;
    }

    public final void run() {
        RequestDispatcher.dispatchRequest(this.fragment.getActivity(), this.request, true);
    }
}
