/*
 * Dispatches a stored request through RequestDispatcher with the flag set to true, then shows the
 * compose fragment's loader; processRequest passes it to confirmThen.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class SendRequestRunnable6 implements Runnable {
	private ComposeFragment fragment;
	private Request request;

	SendRequestRunnable6(ComposeFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
		fragment.showLoader();
	}
}
