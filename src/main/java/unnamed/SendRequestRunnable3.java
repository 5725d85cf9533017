/*
 * Deferred send: holds a conversation and its Request, and when run hands the request to
 * RequestDispatcher with the flag set to true and the conversation's activity as context.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class SendRequestRunnable3 implements Runnable {
	private ConversationFragment2 conversation;
	private Request request;

	SendRequestRunnable3(ConversationFragment2 paramConversationFragment2, Request paramRequest) {
		this.conversation = paramConversationFragment2;
		this.request = paramRequest;
	}

	@Override
	public final void run() {
		RequestDispatcher.dispatchRequest(this.conversation.getActivity(), this.request, true);
	}
}
