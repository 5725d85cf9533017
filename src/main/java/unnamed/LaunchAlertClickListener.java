/*
 * Launches the alert from the reason popup: it needs a typed location or a last known location,
 * then sends the alert, closes the popup and switches to the launched-alert screen.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class LaunchAlertClickListener implements View.OnClickListener {
	private AlertHomeFragment fragment;
	private Spinner reasonSpinner;
	
	LaunchAlertClickListener(AlertHomeFragment fragment, Spinner reasonSpinner) {
		this.fragment = fragment;
		this.reasonSpinner = reasonSpinner;
	}
	
	public void onClick(View v) {
		if (fragment.locationInput.getText().toString().trim().equals("") && LocationUpdateListener.getLastLocation() == null) {
			fragment.showToastRes(R.string.sos_no_location, Toast.LENGTH_SHORT);
		} else {
			// The reason id comes from toReasonId, so spinner position 2 is sent as 3.
			EmergencyAlertHelper.sendEmergencyAlert(fragment.getActivity(), fragment.tweetCheckBox.isChecked(), fragment.locationInput.getText().toString(), AlertHomeFragment.toReasonId(reasonSpinner.getSelectedItemPosition()));
			((MainActivity) fragment.getActivity()).dismissPopup();
			// Flips the tracking state that onActivityCreated started.
			fragment.toggleTracking();
			fragment.openDrawer();
			((MainActivity) fragment.getActivity()).showLaunchedAlertFragment();
		}
	}
}
