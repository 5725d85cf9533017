/*
 * Adds or removes an emergency contact when a device contact row is checked or unchecked. On check
 * it reads the contact's phone numbers and emails, refuses when five contacts are already stored
 * or the contact has neither, and saves at once when each kind has at most one value; otherwise it
 * hands the arrays to showChoicePopup, which saves after the user's choice.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;

final class ContactToggleListener implements ContactCheckListener2 {
	private ContactDirectoryFragment fragment;
	
	ContactToggleListener(ContactDirectoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onContactChecked(int contactId, String displayName, CompoundButton checker, boolean isChecked) {
		if (isChecked) {
			EmergencyContact contact;
			String[] phones = ContactDirectoryFragment.getPhoneNumbers(fragment.getActivity(), contactId);
			String[] emails = ContactDirectoryFragment.getEmailAddresses(fragment.getActivity(), contactId);
			contact = new EmergencyContact(fragment.getActivity());
			contact.setEmergencyContactPhoneId(contactId);
			contact.setEmergencyContactIsFavorite(false);
			contact.setEmergencyContactDisplayName(displayName);
			
			// The cap is checked against the current stored count; with five already stored the
			// box is unchecked again.
			if (EmergencyAlertHelper.getAllContacts(fragment.getActivity()).size() >= 5) {
				fragment.showToast(R.string.sos_contact_max, Toast.LENGTH_LONG);
				checker.setChecked(false);
				return;
			}
			
			if (phones.length == 0 && emails.length == 0) {
				fragment.showToast(R.string.sos_no_information, Toast.LENGTH_LONG);
				checker.setChecked(false);
				return;
			}
			
			boolean multiPhones = false;
			boolean multiEmails = false;
			
			// Sending flags follow which kinds of data exist, so two phones and no email turn SMS
			// on and email off.
			if (phones.length > 0) {
				contact.setEmergencyContactSmsSend(true);
			} else {
				contact.setEmergencyContactSmsSend(false);
			}
			
			if (emails.length > 0) {
				contact.setEmergencyContactEmailSend(true);
			} else {
				contact.setEmergencyContactEmailSend(false);
			}
			
			if (phones.length == 1) {
				multiPhones = false;
				contact.setEmergencyContactPhoneNumber(phones[0]);
			} else if (phones.length > 1) {
				multiPhones = true;
			}
			
			if (emails.length == 1) {
				multiEmails = false;
				contact.setEmergencyContactEmailAddress(emails[0]);
			} else if (emails.length > 1) {
				multiEmails = true;
			}
			
			// Example: one phone and two emails store the phone here and open only the email
			// choice, since the phone array is passed as null.
			if (!multiPhones && !multiEmails) {
				contact.setEmergencyContactWantToNotify(true);
				EmergencyAlertHelper.saveContact(fragment.getActivity(), contact);
				
				String email = contact.getEmergencyContactEmailAddress();
				String phone = contact.getEmergencyContactDisplayName();
				if (contact.getEmergencyContactEmailSend())
					EmergencyAlertHelper.sendArRequestZero(fragment.getActivity(), email, phone);
				
				Toast.makeText(fragment.getActivity(), R.string.sos_alert_added_contact, Toast.LENGTH_SHORT).show();
			} else {
				ContactDirectoryFragment.showChoicePopup(fragment, contact, multiPhones ? phones : null, multiEmails ? emails : null, checker);
			}
		} else {
			// Unchecking deletes the stored contact matched by device id; a failing lookup or
			// delete is only printed.
			Toast.makeText(fragment.getActivity(), R.string.sos_alert_removed_contact, Toast.LENGTH_SHORT).show();
			try {
				EmergencyContact contact = EmergencyAlertHelper.getContactByPhoneId(fragment.getActivity(), contactId);
				EmergencyAlertHelper.deleteContact(fragment.getActivity(), contact);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
