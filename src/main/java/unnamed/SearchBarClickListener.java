/*
 * Opens the add-contact popup from the search bar. The popup is inflated and wired once, stored in
 * fragment.contactPopup, and reused on later taps; its two buttons lead to a new contact form or
 * to the device directory.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

final class SearchBarClickListener implements View.OnClickListener {
	private AlertHomeFragment fragment;
	
	SearchBarClickListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		if (fragment.contactPopup == null) {
			fragment.contactPopup = (RelativeLayout) View.inflate(fragment.getActivity(), R.layout.popup_alert_choose_contact, null);
			View createNewButton = fragment.contactPopup.findViewById(R.id.sos_button_create_new);
			View myContactsButton = fragment.contactPopup.findViewById(R.id.sos_button_my_directory);
			
			createNewButton.setOnClickListener(new CreateContactClickListener(fragment));
			myContactsButton.setOnClickListener(new DirectoryClickListener(fragment));
		}
		
		((MainActivity) fragment.getActivity()).showPopup(fragment.contactPopup);
	}
}
