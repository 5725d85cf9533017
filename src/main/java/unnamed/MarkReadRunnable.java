/*
 * Background task that marks every message of the fragment's chat as read; chat must be non-null
 * when it runs.
 */
package unnamed;

final class MarkReadRunnable implements Runnable {

	private FacebookChatFragment fragment;
	
	MarkReadRunnable(FacebookChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.chat.markAllMessagesAsRead();
	}

}
