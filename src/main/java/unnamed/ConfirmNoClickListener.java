/*
 * Handles the "no" answer in the finish-alert popup: it closes the emergency alert with the flag
 * false, dismisses the popup, and then leaves the fragment via goBack.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ConfirmNoClickListener implements View.OnClickListener {
	private LaunchedAlertFragment fragment;

	ConfirmNoClickListener(final LaunchedAlertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		EmergencyAlertHelper.closeEmergencyAlert(fragment.getActivity(), false);
		((MainActivity) fragment.getActivity()).dismissPopup();
		fragment.goBack();
	}
}
