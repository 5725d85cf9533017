/*
 * Passed to askConfirmation as the first action by loadParts. It dispatches the confirmed part
 * request, counts it in pendingRequests for onDataReceived, and shows the loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class PartRequestRunnable implements Runnable {
	private EmailDetailFragment fragment;
	private Request request;
	
	PartRequestRunnable(EmailDetailFragment fragment, Request request) {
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
