/*
 * Empties the chat message box after a user-confirmed send, reaching the fragment through
 * ChatSendSuccessTask and its ChatMessageSendTask.
 */
package unnamed;

final class ChatClearInputAfterSendTask implements Runnable
{
	private ChatSendSuccessTask parent;

	ChatClearInputAfterSendTask(final ChatSendSuccessTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		parent.parent.fragment.messageInput.setText("");
	}
}
