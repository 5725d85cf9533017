package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

/**
 * Listener called when the "Cancel" button in the media download confirmation
 * dialog was touched
 */
final class ScheduleCancelListener implements View.OnClickListener {
	/**
	 * Timeline fragment
	 */
	private FacebookFeedFragment fragment;

	/**
	 * @param fragment
	 *            {@link FacebookFeedFragment} displaying the dialog
	 */
	ScheduleCancelListener(FacebookFeedFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only closes the popup; no download is scheduled and no preference saved, so the next retry
	 * asks again.
	 */
	@Override
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
