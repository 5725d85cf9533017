/*
 * After a user-confirmed send, shows the chat header and reloads the message adapter; it is posted
 * to the messages list so it runs on the UI thread.
 */
package unnamed;

final class ChatRefreshAfterSendTask implements Runnable
{
	private ChatSendSuccessTask parent;
	
	ChatRefreshAfterSendTask(final ChatSendSuccessTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		parent.parent.fragment.showChatHeader();
		parent.parent.fragment.adapter.refresh();
	}
}
