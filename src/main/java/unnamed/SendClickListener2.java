/*
 * Send button handler that builds a send request for the open contact from the input text. If the
 * request can be sent now, it clears the input and reloads the list, asking for confirmation first
 * when the request needs it. Otherwise it reports that the request cannot be sent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SendClickListener2 implements View.OnClickListener {
	private ConversationFragment2 conversation;

	SendClickListener2(ConversationFragment2 paramConversationFragment2) {
		this.conversation = paramConversationFragment2;
	}

	@Override
	public final void onClick(View paramView) {
		String messageText = conversation.messageInput.getText().toString();
		// Only the exact empty string is rejected, so whitespace-only text still goes out.
		if (!messageText.equals("")) {
			Request request = ChatHandler.createSendMessageRequest(
					conversation.getActivity(),
					conversation.contact.getBeChatUserName(),
					conversation.contact.getBeChatUserId(), messageText);

			if (request.couldBeSentNow()) {
				// The two runnables go to askUserConfirmation, and the input is cleared and
				// messages reloaded whether or not confirmation was asked.
				if (request.isWaitingUserConfirmation()) {
					conversation.askUserConfirmation(new SendRequestRunnable3(this.conversation, request), new RefreshRunnable3(this.conversation));
				}

				conversation.messageInput.setText("");
				conversation.refreshMessages();
			} else {
				conversation.onRequestNotSendable(conversation.getActivity(), request);
			}
		} else {
			Toast.makeText(conversation.getActivity(),
					conversation.getString(R.string.chat_message_empty_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
