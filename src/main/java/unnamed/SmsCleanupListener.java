/*
 * Reports cleanup to the user. onStart shows an in-progress popup, and onFinish dismisses it,
 * shows a done toast and calls AppLog.goBack. It reaches the fragment through the runnable's
 * clickListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class SmsCleanupListener implements CleanupListener {

	private SmsCleanupRunnable parent;

	SmsCleanupListener(SmsCleanupRunnable parent) {
		this.parent = parent;
	}

	public final void onStart() {

		// Reuses the error popup layout with its separator and confirm button hidden, so only the
		// message text shows.
		View box = View.inflate(parent.clickListener.fragment.getActivity(), R.layout.popup_error, null);
		box.findViewById(R.id.error_separator).setVisibility(View.GONE);
		box.findViewById(R.id.bt_error_confirm).setVisibility(View.GONE);

		TextView tv = (TextView) box.findViewById(R.id.error_message);
		tv.setText(parent.clickListener.fragment.getActivity().getString(R.string.setting_sms_cleanup_in_progress));

		((MainActivity) parent.clickListener.fragment.getActivity()).showPopup(box);
	}

	public final void onProgress(CleanupProgress value) {
		StringBuilder sb = new StringBuilder("Update: ").append(value.state)
				.append(" (").append(value.scanned).append("/").append(value.total).append(", ")
				.append(value.deleted).append("/").append(value.matched).append(")");
	}

	public final void onFinish(int result) {

		((MainActivity)parent.clickListener.fragment.getActivity()).dismissPopup();

		StringBuilder sb = new StringBuilder("Cleanup Done. Removed: ").append(result);

		Toast.makeText(parent.clickListener.fragment.getActivity(), parent.clickListener.fragment.getActivity().getString(R.string.setting_sms_cleanup_done), Toast.LENGTH_LONG).show();

		// Passes 2, the same argument that the request-code-2 branch of onActivityResult gives
		// goBack on cancel.
		AppLog.goBack(parent.clickListener.fragment, 2);

	}

}
