package unnamed;

import android.view.View;

/**
 * Runnable called after the timeline adapter of {@link FacebookFeedFragment}
 * is refreshed
 */
final class FeedVisibilityUpdater implements Runnable {

	private FacebookFeedFragment fragment;

	/**
	 * @param fragment
	 *            displaying the timeline
	 */
	FeedVisibilityUpdater(FacebookFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Same rule as onActivityCreated: the list shows only with posts, the info label only
		// without, never both.
		fragment.feedList.setVisibility(fragment.postAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.infoLabel.setVisibility(fragment.postAdapter.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
