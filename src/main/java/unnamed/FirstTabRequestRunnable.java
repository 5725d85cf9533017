package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Runnable called for the first {@link FacebookHomeFragment} tab when the
 * newsfeed request was not confirmed by the user
 */
final class FirstTabRequestRunnable implements Runnable {
	private FacebookHomeFragment fragment;
	private Request request;

	/**
	 * @param fragment
	 *            {@link FacebookHomeFragment} first fragment
	 * @param request
	 *            request to send
	 */
	FirstTabRequestRunnable(FacebookHomeFragment fragment, Request request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		// Hands the original newsfeed request to handleRequest; no refresh animation is started
		// here, unlike the confirmed path.
		fragment.handleRequest(fragment.getActivity(), request);
	}
}
