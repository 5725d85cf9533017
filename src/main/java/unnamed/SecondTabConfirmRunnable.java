package unnamed;

/**
 * Runnable called for the user profile {@link FacebookHomeFragment} tab when
 * the user confirmed the request
 */
final class SecondTabConfirmRunnable implements Runnable {

	/**
	 * Facebook main fragment
	 * 
	 */
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            Facebook main fragment
	 */
	SecondTabConfirmRunnable(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Always sends a profile request on confirmation, even when the pending request was for
		// the friends list.
		FacebookRequestHandler.fetchUserProfile(fragment.getActivity(), true);
		fragment.showRefreshAnimation(true);
	}
}
