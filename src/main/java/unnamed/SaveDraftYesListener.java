/*
 * Handles Yes in the save-draft popup. With the checkbox ticked it stores mailSaveAsDraft = 2, so
 * later exits save directly, then it starts mailbox selection.
 */
package unnamed;

import android.view.View;

final class SaveDraftYesListener implements View.OnClickListener {

	private FocusableMailFragment fragment;
	
	SaveDraftYesListener(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.dontShowAgain) {
			fragment.preferences.edit().putInt("mailSaveAsDraft", 2).apply();
		}
		fragment.saveDraftChooseMailbox();
	}
}
