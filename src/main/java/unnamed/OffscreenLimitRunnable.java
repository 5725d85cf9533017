package unnamed;

/**
 * Delayed raise of the home pager's offscreen limit to 3 pages.
 */
final class OffscreenLimitRunnable implements Runnable {
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            {@link FacebookHomeFragment} whose pager keeps more pages
	 *            offscreen
	 */
	OffscreenLimitRunnable(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pager.setOffscreenPageLimit(3);
	}
}
