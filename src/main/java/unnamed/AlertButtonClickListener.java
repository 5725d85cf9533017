/*
 * Handles taps on the alert button: with at least one stored emergency contact it opens the reason
 * popup, otherwise it shows a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class AlertButtonClickListener implements View.OnClickListener {
	private AlertHomeFragment fragment;
	
	AlertButtonClickListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		if (fragment.contacts.size() > 0) {
			fragment.showReasonPopup();
		} else {
			fragment.showToast(R.string.sos_any_contact_found, Toast.LENGTH_SHORT);
		}
	}
}
