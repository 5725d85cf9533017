/*
 * Handles No in the save-draft popup. With the checkbox ticked it stores mailSaveAsDraft = 1, so
 * later exits close without asking, then it closes the fragment.
 */
package unnamed;

import android.view.View;

final class SaveDraftNoListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	SaveDraftNoListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.dontShowAgain) {
			fragment.preferences.edit().putInt("mailSaveAsDraft", 1).apply();
		}
		fragment.closeFragment();
	}
}
