/*
 * Send-button handler for a chat room. It turns the input text into a room message request through
 * ChatHandler; when the request can go now, it clears the input and refreshes the list, and
 * otherwise it shows the coverage message and keeps the text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SendMessageClickListener implements View.OnClickListener {
    private ChatRoomFragment fragment;

    SendMessageClickListener(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void onClick(View view) {
        String obj = this.fragment.mMessageInput.getText().toString();
        // Only the exact empty string is refused with a toast, so text made only of spaces is
        // still sent.
        if (obj.equals("")) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.chat_message_empty_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Request createRoomMessageRequest = ChatHandler.createRoomMessageRequest(this.fragment.getActivity(), this.fragment.mChatRoom.getBeChatRoomCode(), this.fragment.mChatRoom.getBeChatRoomId(), obj);
        if (createRoomMessageRequest.couldBeSentNow()) {
            // A request awaiting confirmation gets ConfirmRequestRunnable3 and
            // RefreshLaterRunnable as its accept and decline actions. The input is cleared and the
            // list refreshed without waiting for the user's answer.
            if (createRoomMessageRequest.isWaitingUserConfirmation()) {
                this.fragment.confirmAction(new ConfirmRequestRunnable3(this.fragment, createRoomMessageRequest), new RefreshLaterRunnable(this.fragment));
            }
            this.fragment.mMessageInput.setText("");
            this.fragment.refreshMessages();
            return;
        }
        this.fragment.showCoverageMessage(this.fragment.getActivity(), createRoomMessageRequest);
    }
}
