package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * Listener called when pressing longer on the first refresh button in the first
 * tab (newsfeed)
 */
final class HomeRefreshLongClickListener implements View.OnLongClickListener {

	/**
	 * Facebook main fragment
	 * 
	 */
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            Facebook main fragment
	 */
	HomeRefreshLongClickListener(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		// Allows debug long pressing on the refresh button in the first tab
		if (fragment.pager.getCurrentItem() == 0) {
			// Resets the stored posts; the toast text is a fixed string, not a resource.
			FacebookRequestHandler.resetFacebookPosts(fragment.getActivity());
			Toast.makeText(fragment.getActivity(), "debugResetTimeline()", Toast.LENGTH_SHORT).show();
			return true;
		}
		// Outside page 0 the long press is not consumed, so releasing it also triggers the regular
		// refresh click.
		return false;
	}
}
