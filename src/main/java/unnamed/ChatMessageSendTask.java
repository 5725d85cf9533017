package unnamed;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookChatMessage;
import com.syvetec.android.library.bebound.database.Request;

/**
 * Sends one chat message. Each outcome persists a status on the message: sent now, waiting on user
 * confirmation, or failed.
 */
final class ChatMessageSendTask implements Runnable
{
	/** Pointer to parent fragment */
	final FacebookChatFragment fragment;
	/** Message to send */
	final FacebookChatMessage message;
	/** Whether message is being resent via retry or sent by clicking send */
	final boolean fromRemote;

	/** Constructor */
	ChatMessageSendTask(final FacebookChatFragment creator, final FacebookChatMessage messageToSend, final boolean resent)
	{
		fragment = creator;
		message = messageToSend;
		fromRemote = resent;
	}

	@Override
	public final void run()
	{
		final Request request = FacebookRequestHandler.sendChatMessage(fragment.getActivity(), message);
		// A request that cannot go out now gets the failed status, and the error is reported on
		// the UI thread.
		if (request.couldBeSentNow())
		{
			if (request.isWaitingUserConfirmation())
			{
				// While confirmation is pending, clearing, refreshing and the status change are
				// left to the confirm and decline callbacks.
				fragment.confirmSend(new ChatSendSuccessTask(this), new ChatSendFailedTask(this));
			}
			else
			{
				// A retried message did not come from the input, so a draft there is left alone.
				if (!fromRemote)
				{
					// Posted so the view is changed on its own thread.
					fragment.messageInput.post(new ChatClearInputTask(this));
				}
				// Refresh the message list
				fragment.messagesList.post(new ChatRefreshTask(this));
				// Change message status
				message.setFacebookChatMessageStatus((short) 6);
				DatabaseManager.getEntityManager(fragment.getActivity()).persist(message);
			}
		}
		else
		{
			// Change state to failed
			message.setFacebookChatMessageStatus((short) 8);
			DatabaseManager.getEntityManager(fragment.getActivity()).persist(message);
			((MainActivity) fragment.getActivity()).runOnUiThread(new ChatSendErrorTask(this, request));
		}
	}
}
