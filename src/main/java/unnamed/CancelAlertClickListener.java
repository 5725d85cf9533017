/*
 * Handles the cancel button of a launched alert by showing a confirmation popup through the
 * hosting MainActivity. The popup's yes and no buttons are wired to the same fragment.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class CancelAlertClickListener implements View.OnClickListener {
	private LaunchedAlertFragment fragment;

	CancelAlertClickListener(final LaunchedAlertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// The popup is inflated and wired on the first click, then cached on the fragment, so
		// later clicks reuse the same view and listeners.
		if (fragment.popupView == null) {
			fragment.popupView = (RelativeLayout) View.inflate(fragment.getActivity(),
					R.layout.popup_alert_finish_alert, null);
			fragment.popupView.findViewById(R.id.sos_button_confirm_yes).setOnClickListener(
					new ConfirmYesClickListener(fragment));
			fragment.popupView.findViewById(R.id.sos_button_confirm_no).setOnClickListener(
					new ConfirmNoClickListener(fragment));
		}
		((MainActivity) fragment.getActivity()).showPopup(fragment.popupView);
	}
}
