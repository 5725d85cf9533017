package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * The Class SendConfirmRunnable2.
 */
final class SendConfirmRunnable2 implements Runnable {
	
	/** The fragment. */
	private FocusableMailFragment fragment;
	
	/** The request. */
	private Request request;
	
	/**
	 * Instantiates a new send confirm runnable2.
	 *
	 * @param fragment the fragment
	 * @param request the request
	 */
	SendConfirmRunnable2(FocusableMailFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public final void run() {
        // Runs after the user confirms. The loader stays shown until onDataReceived hides it.
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.showLoader();
	}
}
