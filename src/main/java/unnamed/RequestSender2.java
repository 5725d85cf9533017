package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Runnable handing the toggle like request back to the
 * {@link FacebookFeedFragment} when it was not confirmed by the user
 */
final class RequestSender2 implements Runnable {
	private FacebookFeedFragment fragment;
	private Request request;

	/**
	 * @param fragment
	 *            displaying the timeline
	 * @param request
	 *            toggle like request
	 */
	RequestSender2(FacebookFeedFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		// Passes the original request to handleRequest; no animation or list refresh happens here,
		// unlike the confirmed path.
		fragment.handleRequest(fragment.getActivity(), request);
	}
}
