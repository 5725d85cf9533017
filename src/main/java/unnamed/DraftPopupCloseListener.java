/*
 * Closes the draft mailbox chooser popup through MainActivity without saving anything, so the
 * compose screen stays open.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class DraftPopupCloseListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	DraftPopupCloseListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
