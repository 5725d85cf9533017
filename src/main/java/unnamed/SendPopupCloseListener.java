/*
 * Closes the sender mailbox chooser popup through MainActivity without sending; the compose fields
 * and flags are left untouched.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class SendPopupCloseListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	SendPopupCloseListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
