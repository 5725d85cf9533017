/*
 * Reports a chat message that could not be sent: ChatMessageSendTask runs it on the UI thread, and
 * it hands the failed Request to the fragment's handleSendFailure.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ChatSendErrorTask implements Runnable
{
	private ChatMessageSendTask parent;
	private Request request;
	
	ChatSendErrorTask(final ChatMessageSendTask runnable, final Request requestError)
	{
		parent = runnable;
		request = requestError;
	}

	@Override
	public final void run()
	{
		parent.fragment.handleSendFailure(parent.fragment.getActivity(), request);
	}
}
