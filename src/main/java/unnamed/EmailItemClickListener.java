/*
 * Finishes adding a contact once the user picks one of several email addresses.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;

final class EmailItemClickListener implements AdapterView.OnItemClickListener {
	private ContactDirectoryFragment fragment;
	private EmergencyContact contact;
	
	EmailItemClickListener(ContactDirectoryFragment fragment, EmergencyContact contact) {
		this.fragment = fragment;
		this.contact = contact;
	}
	
	public void onItemClick(AdapterView<?> av, View view, int position, long itemId) {
		// The row text is the address, since the list adapter shows the email strings directly.
		TextView v = (TextView) view;
		String email = String.valueOf(v.getText());
		contact.setEmergencyContactEmailAddress(email);
		
		contact.setEmergencyContactWantToNotify(true);
		// On this path the contact is saved only here, after the address is set and notify is
		// turned on.
		EmergencyAlertHelper.saveContact(fragment.getActivity(), contact);
		
		String email2 = contact.getEmergencyContactEmailAddress();
		String phone = contact.getEmergencyContactDisplayName();
		// Sends the zero-variant request with the chosen address and the contact's display name
		// when email sending is on.
		if (contact.getEmergencyContactEmailSend())
			EmergencyAlertHelper.sendArRequestZero(fragment.getActivity(), email2, phone);
		((MainActivity) fragment.getActivity()).dismissPopup();
		Toast.makeText(fragment.getActivity(), R.string.sos_alert_added_contact, Toast.LENGTH_SHORT).show();
	}
}
