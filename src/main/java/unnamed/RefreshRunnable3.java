/*
 * Second runnable that SendClickListener2 gives to askUserConfirmation; it runs closeWithCallback
 * with a ReloadRunnable2 as the callback.
 */
package unnamed;

final class RefreshRunnable3 implements Runnable {
	final ConversationFragment2 conversation;

	RefreshRunnable3(ConversationFragment2 paramConversationFragment2) {
		conversation = paramConversationFragment2;
	}

	@Override
	public final void run() {
		conversation.closeWithCallback(new ReloadRunnable2(this));
	}
}
