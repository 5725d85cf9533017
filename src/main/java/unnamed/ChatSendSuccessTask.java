/*
 * Confirmation branch given to confirmSend. It calls sendChatMessage a second time, then posts the
 * input clearing (skipped for resends) and the list refresh, and finally persists the message with
 * status code 6.
 */
package unnamed;

final class ChatSendSuccessTask implements Runnable
{
	/**
	 * Read by the follow-up tasks to reach the fragment and the message.
	 */
	final ChatMessageSendTask parent;

	ChatSendSuccessTask(final ChatMessageSendTask runnable)
	{
		parent = runnable;
	}

	@Override
	public final void run()
	{
		FacebookRequestHandler.sendChatMessage(parent.fragment.getActivity(), parent.message);
		if (!parent.fromRemote)
		{
			parent.fragment.messageInput.post(new ChatClearInputAfterSendTask(this));
		}
		parent.fragment.messagesList.post(new ChatRefreshAfterSendTask(this));

		parent.message.setFacebookChatMessageStatus((short) 6);
		DatabaseManager.getEntityManager(parent.fragment.getActivity()).persist(parent.message);
	}
}
