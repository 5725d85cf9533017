package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FacebookPost;
import com.be.djezzy.R;

/**
 * Listener called when the "WiFi only" button in the media download
 * confirmation dialog was touched
 */
final class ScheduleWifiListener implements View.OnClickListener {
	/**
	 * Underlying timeline fragment
	 */
	private FacebookFeedFragment fragment;
	/**
	 * Post for which download needs to be scheduled
	 */
	private FacebookPost post;
	/**
	 * Dialog view
	 */
	private View view;

	/**
	 * @param fragment
	 *            {@link FacebookFeedFragment}
	 * @param post
	 *            post for which multimedia need to be downloaded
	 * @param dialogView
	 *            dialog view
	 */
	ScheduleWifiListener(FacebookFeedFragment fragment, FacebookPost post, View dialogView) {
		this.fragment = fragment;
		this.post = post;
		this.view = dialogView;
	}

	@Override
	public void onClick(View v) {
		// Passes connectivity type 2, against 1 for the data-or-wifi button. The remember checkbox
		// decides whether this type becomes the saved preference that skips the popup next time.
		fragment.scheduleDownload(post, (short) 2,
				((CheckBox) view.findViewById(R.id.schedule_remember)).isChecked());
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
