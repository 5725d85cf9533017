/*
 * Called by the contact list adapter with a contact id: it looks the contact up by that id, sends
 * the one-variant request to its address when email sending is on, deletes it, and refreshes the
 * home list.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.EmergencyContact;

final class ContactRemoveListener implements OnIdSelectedListener {
	private AlertHomeFragment fragment;
	
	ContactRemoveListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onIdSelected(long id) {
		EmergencyContact contact = EmergencyAlertHelper.getContactByContactId(fragment.getActivity(), id);
		
		String contactName = contact.getEmergencyContactDisplayName();
		String email = contact.getEmergencyContactEmailAddress();
		if (contact.getEmergencyContactEmailSend())
			EmergencyAlertHelper.sendArRequestOne(fragment.getActivity(), email, contactName);
		EmergencyAlertHelper.deleteContact(fragment.getActivity(), EmergencyAlertHelper.getContactByContactId(fragment.getActivity(), id));
		fragment.refreshContacts();
	}
}
