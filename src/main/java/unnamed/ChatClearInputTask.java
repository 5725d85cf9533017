/*
 * Empties the chat message box after a send that needed no confirmation, posted to the input view
 * so it runs on the UI thread.
 */
package unnamed;

final class ChatClearInputTask implements Runnable
{
	private ChatMessageSendTask parent;

	ChatClearInputTask(final ChatMessageSendTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		parent.fragment.messageInput.setText("");
	}
}
