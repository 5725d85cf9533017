/*
 * Handles the room's quit button. It logs an analytics event for each known room code, then builds
 * a disconnect request through ChatHandler. A sendable request either waits for confirmation, with
 * ConfirmAndRefreshRunnable and RejoinLaterRunnable as the accept and decline actions, or shows
 * the loader at once. An unsendable one shows a coverage message instead. The result arrives later
 * in ChatRoomFragment.onDataReceived.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class DisconnectClickListener implements View.OnClickListener {
    private ChatRoomFragment fragment;

    DisconnectClickListener(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void onClick(View view) {
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room1") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in recettes de cuisine chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room2") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in contenu religieux chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room3") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in football chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room4") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in cinema chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room5") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in technologie chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room6") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in commentaire chatroom");
        }
        if (this.fragment.mChatRoom.getBeChatRoomCode().compareToIgnoreCase("room7") == 0) {
            AppUtils.trackEvent(this.fragment.getActivity(), "Be-Chat  - click on quit icon in sante et forme chatroom");
        }
        String beChatRoomCode = this.fragment.mChatRoom.getBeChatRoomCode();
        // A visible loader means a disconnect is already under way, so repeated taps create no
        // second request.
        if (!this.fragment.isLoaderShown()) {
            // The loader text is set before any branch can show the loader.
            this.fragment.setLoaderText(String.format(this.fragment.getActivity().getResources().getString(R.string.room_disconnecting_loading), new Object[0]));
            Request createRoomDisconnectRequest = ChatHandler.createRoomDisconnectRequest(this.fragment.getActivity(), beChatRoomCode);
            if (createRoomDisconnectRequest.couldBeSentNow()) {
                if (createRoomDisconnectRequest.isWaitingUserConfirmation()) {
                    // In the confirmation path the loader appears only after the user accepts,
                    // inside ConfirmAndRefreshRunnable.
                    this.fragment.confirmAction(new ConfirmAndRefreshRunnable(this.fragment, createRoomDisconnectRequest), new RejoinLaterRunnable(this.fragment));
                } else {
                    this.fragment.showLoader();
                }
            } else {
                // The request is not sent now, so the loader is kept hidden and the coverage
                // message for this request is shown instead.
                this.fragment.hideLoader();
                this.fragment.showCoverageMessage(this.fragment.getActivity(), createRoomDisconnectRequest);
            }
        }
    }
}
