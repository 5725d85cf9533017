package unnamed;

import android.widget.Toast;

import com.be.djezzy.R;

/**
 * Runnable called when the feed requested by the user returned no new post
 */
final class NoNewFeedToast implements Runnable {

	private ReceivedFeedChecker checker;

	/**
	 * @param checker
	 *            background checker
	 */
	NoNewFeedToast(ReceivedFeedChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		// Runs on the UI thread, posted by ReceivedFeedChecker when the received content was
		// empty.
		Toast.makeText(checker.fragment.getActivity(), checker.fragment.getString(R.string.fb_feed_no_new),
				Toast.LENGTH_SHORT).show();
	}
}
