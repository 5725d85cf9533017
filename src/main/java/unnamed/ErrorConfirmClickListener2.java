/*
 * Closes the activity's popup when the confirm button of the compose screen's length-error popup
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ErrorConfirmClickListener2 implements View.OnClickListener {
	private ComposeFragment fragment;

	ErrorConfirmClickListener2(ComposeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity)fragment.getActivity()).dismissPopup();
	}
}
