/*
 * Passed to askConfirmation as the first action by showPartLoadOptions when the mark-as-read
 * request needs confirmation; it dispatches that request and then shows the fragment's loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmRequestRunnable5 implements Runnable {
	private EmailDetailFragment fragment;
	private Request request;
	
	ConfirmRequestRunnable5(EmailDetailFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}
	
	@Override
	public final void run() {
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
		fragment.showLoader();
	}
}
