/*
 * Handles the cancel button of the empty-field confirmation popup. It clears the fragment's
 * sendEmptyConfirmed flag, then dismisses the popup through MainActivity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class CancelConfirmListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	CancelConfirmListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.sendEmptyConfirmed = false;
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
