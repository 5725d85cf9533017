/*
 * Switches the mail list to another folder when the spinner selection changes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MailboxSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	private MailListFragment owner;

	MailboxSpinnerListener(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Selecting the folder that is already active is ignored, so only a real change calls
		// selectFolder.
		if (position != owner.folderIndex) {
			MailListFragment.selectFolder(owner, position);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
