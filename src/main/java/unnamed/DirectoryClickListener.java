/*
 * From the add-contact popup, closes the popup and opens the device contact directory for picking
 * emergency contacts.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class DirectoryClickListener implements View.OnClickListener {
	private AlertHomeFragment fragment;
	
	DirectoryClickListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
		((MainActivity) fragment.getActivity()).showFragment2(new ContactDirectoryFragment());
	}
}
