/*
 * Passed to askConfirmation as the first action by handleRequest. It dispatches the confirmed
 * request, counts it in pendingRequests so onDataReceived expects its answer, and shows the
 * loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class HeaderRequestRunnable implements Runnable {
	private EmailDetailFragment fragment;
	private Request request;
	
	HeaderRequestRunnable(EmailDetailFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}
	
	@Override
	public final void run() {
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
		fragment.pendingRequests ++;
		fragment.showLoader();
	}
}
