/*
 * UI-thread step after a send that needed no confirmation: shows the chat header, then reloads the
 * adapter so the sent message appears.
 */
package unnamed;

final class ChatRefreshTask implements Runnable
{
	private ChatMessageSendTask parent;

	ChatRefreshTask(final ChatMessageSendTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		parent.fragment.showChatHeader();
		parent.fragment.adapter.refresh();
	}
}
