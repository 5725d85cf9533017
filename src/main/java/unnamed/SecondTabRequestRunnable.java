package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Runnable called for the user profile {@link FacebookHomeFragment} tab when
 * the request was not confirmed by the user
 */
final class SecondTabRequestRunnable implements Runnable {
	private FacebookHomeFragment fragment;
	private Request request;

	/**
	 * @param fragment
	 *            {@link FacebookHomeFragment} main fragment
	 * @param request
	 *            request to send
	 */
	SecondTabRequestRunnable(FacebookHomeFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		// Hands the pending request, profile or friends list, to handleRequest without starting
		// the refresh animation.
		fragment.handleRequest(fragment.getActivity(), request);
	}
}
