/*
 * Failure branch given to confirmSend: gives the pending message status code 8, as a failed
 * immediate send does, and persists it.
 */
package unnamed;

final class ChatSendFailedTask implements Runnable
{
	private ChatMessageSendTask parent;
	
	ChatSendFailedTask(final ChatMessageSendTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		parent.message.setFacebookChatMessageStatus((short) 8);
		DatabaseManager.getEntityManager(parent.fragment.getActivity()).persist(parent.message);
	}
}
