/*
 * Saves the NewContactFragment form when OK is pressed. The checks run in order: the contact
 * limit, a non-empty name, then the channel checks, and each failure shows its own toast for 5000
 * ms. In edit mode the loaded contact is updated in place. Otherwise a new contact is built and
 * saved only if verifContactNotAlreadyExists accepts it against the loaded list. After either
 * save, if the e-mail flag is set, sendArRequestZero gets the address and name, and the fragment
 * goes back.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;

final class SaveContactClickListener implements View.OnClickListener {
	private NewContactFragment fragment;

	SaveContactClickListener(final NewContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Built on every click but only used in create mode.
		final EmergencyContact contactToSave = new EmergencyContact(fragment.getActivity());
		// This is checked before the edit or create split; the limit applies only when a new
		// contact is being created.
		if (fragment.contact != null || fragment.contacts.size() < 5) {
			// A name of only spaces counts as empty, although the untrimmed name is what gets
			// stored.
			if (!fragment.nameText().trim().isEmpty()) {
				if (!fragment.smsCheckBox.isChecked() || fragment.phoneText() != null) {
					if (!fragment.emailCheckBox.isChecked() || fragment.emailText() != null) {
						if (fragment.contact != null) {
							// Save contact
							fragment.contact.setEmergencyContactDisplayName(fragment.nameText());
							fragment.contact.setEmergencyContactSmsSend(fragment.smsCheckBox.isChecked());
							fragment.contact.setEmergencyContactEmailSend(fragment.emailCheckBox.isChecked());
							fragment.contact.setEmergencyContactPhoneNumber(fragment.phoneText());
							fragment.contact.setEmergencyContactEmailAddress(fragment.emailText());
							// Editing resets the favorite flag to false and marks the contact for
							// notification.
							fragment.contact.setEmergencyContactIsFavorite(false);
							fragment.contact.setEmergencyContactWantToNotify(true);
							EmergencyAlertHelper.saveContact(fragment.getActivity(), fragment.contact);
							// Notify the contact by e-mail if enabled
							final String email = fragment.contact.getEmergencyContactEmailAddress();
							final String name = fragment.contact.getEmergencyContactDisplayName();
							if (fragment.contact.getEmergencyContactEmailSend()) {
								EmergencyAlertHelper.sendArRequestZero(fragment.getActivity(), email, name);
							}
							fragment.goBack();
						} else {
							// Save contact
							contactToSave.setEmergencyContactDisplayName(fragment.nameText());
							contactToSave.setEmergencyContactSmsSend(fragment.smsCheckBox.isChecked());
							contactToSave.setEmergencyContactEmailSend(fragment.emailCheckBox.isChecked());
							contactToSave.setEmergencyContactPhoneNumber(fragment.phoneText());
							contactToSave.setEmergencyContactEmailAddress(fragment.emailText());
							contactToSave.setEmergencyContactIsFavorite(false);
							contactToSave.setEmergencyContactPhoneId(-1L);
							// A duplicate shows a toast and leaves the form open; nothing is
							// saved.
							if (contactToSave.verifContactNotAlreadyExists(fragment.contacts)) {
								contactToSave.setEmergencyContactWantToNotify(true);
								EmergencyAlertHelper.saveContact(fragment.getActivity(), contactToSave);
								// Notify the contact by e-mail if enabled
								final String email = contactToSave.getEmergencyContactEmailAddress();
								final String name = contactToSave.getEmergencyContactDisplayName();
								if (contactToSave.getEmergencyContactEmailSend()) {
									EmergencyAlertHelper.sendArRequestZero(fragment.getActivity(), email, name);
								}
								fragment.goBack();
							} else {
								fragment.showToastRes(R.string.sos_contact_exist, 5000);
							}
						}
					} else {
						fragment.showToastRes(R.string.sos_error_alert, 5000);
					}
				} else {
					fragment.showToastRes(R.string.sos_error_alert, 5000);
				}
			} else {
				fragment.showToastRes(R.string.sos_error_field, 5000);
			}
		} else {
			fragment.showToastRes(R.string.sos_error_limit, 5000);
		}
	}
}
