package unnamed;

import com.syvetec.android.library.bebound.database.FacebookPost;

/**
 * Runnable called when a {@link Request} has been confirmed by user and should
 * be sent
 */
final class PostRequestConfirmed implements Runnable {
	private FacebookFeedFragment fragment;
	private FacebookPost post;

	/**
	 * @param fragment
	 *            displaying the timeline
	 * @param post
	 *            post which has been liked/disliked
	 */
	PostRequestConfirmed(FacebookFeedFragment fragment, FacebookPost post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public void run() {
		// The like state is read again at confirmation, so the toggle follows the state at that
		// moment, not at the tap.
		boolean userLiked = post.userLiked(fragment.getActivity());
		FacebookRequestHandler.sendPostLikeToggle(fragment.getActivity(), post, !userLiked);
		fragment.showRefreshAnimation(true);
		fragment.postAdapter.notifyDataSetChanged();
	}
}
