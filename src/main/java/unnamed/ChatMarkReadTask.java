/*
 * Marks every message of the fragment's current chat as read, wrapped as a Runnable so it can run
 * later.
 */
package unnamed;

final class ChatMarkReadTask implements Runnable
{
	private FacebookChatFragment fragment;

	ChatMarkReadTask(final FacebookChatFragment creator)
	{
		fragment = creator;
	}

	@Override
	public final void run()
	{
		fragment.chat.markAllMessagesAsRead();
	}
}
