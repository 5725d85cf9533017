/*
 * Runs when the user accepts the confirmation for the mailbox sync request: it dispatches that
 * request with the flag true and shows the loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ReceivedRequestConfirmRunnable implements Runnable {
	private AddMailAccountFragment fragment;
	private Request request;

	ReceivedRequestConfirmRunnable(AddMailAccountFragment ctx, Request req) {
		fragment = ctx;
		request = req;
	}

	public final void run() {
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
		fragment.showLoader();
	}
}
