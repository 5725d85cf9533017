/*
 * Closing a choice popup abandons the pick: the popup is dismissed and the row's checker is
 * unchecked, since the contact was not saved.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.syvetec.android.bebound.MainActivity;

final class PopupCloseListener implements View.OnClickListener {
	private ContactDirectoryFragment fragment;
	private CompoundButton checker;
	
	PopupCloseListener(ContactDirectoryFragment fragment, CompoundButton checker) {
		this.fragment = fragment;
		this.checker = checker;
	}
	
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
		checker.setChecked(false);
	}
}
