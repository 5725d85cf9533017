package unnamed;

/**
 * Runnable called for the first {@link FacebookHomeFragment} tab when the user
 * confirmed the newsfeed request
 */
final class FirstTabConfirmRunnable implements Runnable {

	/**
	 * Facebook main fragment
	 * 
	 */
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            Facebook main fragment
	 */
	FirstTabConfirmRunnable(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Sends a new newsfeed page request with the flag set instead of reusing the pending one.
		FacebookRequestHandler.fetchNewsFeedPage(fragment.getActivity(), true);
		fragment.showRefreshAnimation(true);
	}
}
