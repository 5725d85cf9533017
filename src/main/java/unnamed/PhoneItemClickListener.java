/*
 * Handles the pick in the phone choice list, where the tapped row's text becomes the contact's
 * phone number.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final ContactDirectoryFragment fragment;
	final EmergencyContact contact;
	/**
	 * Holds the email array passed by showChoicePopup, which is null unless the contact has
	 * several emails.
	 */
	final String[] phones;
	final CompoundButton checker;
	
	PhoneItemClickListener(ContactDirectoryFragment fragment, EmergencyContact contact, String[] phones, CompoundButton checker) {
		this.fragment = fragment;
		this.contact = contact;
		this.phones = phones;
		this.checker = checker;
	}
	
	public void onItemClick(AdapterView<?> av, View view, int position, long itemId) {
		TextView v = (TextView) view;
		String phone = String.valueOf(v.getText());
		contact.setEmergencyContactPhoneNumber(phone);
		
		// With emails still to choose, the popup is hidden with a PhoneSelectionRunnable that
		// opens the email list; otherwise the contact is saved now with notify on.
		if (phones != null) {
			Runnable task = new PhoneSelectionRunnable(this);
			((MainActivity) fragment.getActivity()).hidePopup(task);
		} else {
			contact.setEmergencyContactWantToNotify(true);
			EmergencyAlertHelper.saveContact(fragment.getActivity(), contact);

			((MainActivity) fragment.getActivity()).dismissPopup();
			Toast.makeText(fragment.getActivity(), R.string.sos_alert_added_contact, Toast.LENGTH_SHORT).show();
		}
	}
}
