/*
 * From the add-contact popup, closes the popup and opens an empty NewContactFragment, one without
 * a contactId argument.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class CreateContactClickListener implements View.OnClickListener {
	private AlertHomeFragment fragment;
	
	CreateContactClickListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).dismissPopup();
		((MainActivity)fragment.getActivity()).showFragment2(new NewContactFragment());
	}
}
