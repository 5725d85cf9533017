/*
 * Form for creating or editing an emergency contact with a name, phone number, e-mail and SMS and
 * e-mail flags. When the arguments carry contactId, the stored contact is loaded into the fields;
 * otherwise contact stays null and saving creates a new one. The package-private fields are shared
 * with the validation and save listeners attached at the end of onActivityCreated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

public final class NewContactFragment extends BaseMenuFragment {
	private EditText nameField;
	EditText phoneField;
	EditText emailField;
	CheckBox smsCheckBox;
	CheckBox emailCheckBox;
	/**
	 * Non-null only in edit mode; SaveContactClickListener uses it to choose between updating and
	 * inserting.
	 */
	EmergencyContact contact;
	/**
	 * All stored contacts, loaded in onActivityCreated and used on save for the five-contact limit
	 * and the duplicate check.
	 */
	ResultList contacts;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_bealert_new_contact, container, false);
		return v;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Get forms fills views
		nameField = (EditText) findViewById2(R.id.txt_sos_contact_name);
		phoneField = (EditText) findViewById2(R.id.txt_sos_contact_phone_number);
		emailField = (EditText) findViewById2(R.id.txt_sos_contact_mail_address);
		smsCheckBox = (CheckBox) findViewById2(R.id.cb_alert_sms);
		emailCheckBox = (CheckBox) findViewById2(R.id.cb_alert_mail);
		emailCheckBox = (CheckBox) findViewById2(R.id.cb_alert_mail);
		final Bundle arguments = getArguments();
		// Missing arguments or a missing key leave the form empty in create mode; an id with no
		// stored contact also gives a null contact, which is create mode too.
		if (arguments != null && arguments.containsKey("contactId")) {
			// Retrieve contact from database
			contact = EmergencyAlertHelper.getContactByContactId(getActivity(), getArguments().getLong("contactId"));
			if (contact != null) {
				nameField.setText(contact.getEmergencyContactDisplayName());
				if (contact.getEmergencyContactPhoneNumber() != null) {
					phoneField.setText(contact.getEmergencyContactPhoneNumber());
				}
				if (contact.getEmergencyContactEmailAddress() != null) {
					emailField.setText(contact.getEmergencyContactEmailAddress());
				}
				smsCheckBox.setChecked(contact.getEmergencyContactSmsSend());
				emailCheckBox.setChecked(contact.getEmergencyContactEmailSend());
			}
		}
		// When SMS is disabled, the phone field and every channel control are hidden and the
		// e-mail checkbox is checked, so saved contacts carry the e-mail flag.
		if (AppUtils.isSmsDisabled(getActivity())) {
			smsCheckBox.setVisibility(View.GONE);
			phoneField.setVisibility(View.GONE);
			findViewById2(R.id.txt_cb_sms).setVisibility(View.GONE);
			findViewById2(R.id.txt_cb_mail).setVisibility(View.GONE);
			findViewById2(R.id.txt_alert_method).setVisibility(View.GONE);
			findViewById2(R.id.separator_alert_method).setVisibility(View.GONE);
			emailCheckBox.setVisibility(View.GONE);
			emailCheckBox.setChecked(true);
		}
		contacts = EmergencyAlertHelper.getAllContacts(getActivity());
		// Listeners are attached last so the setChecked calls above, from the loaded contact or
		// the SMS-disabled case, run without the validation toasts.
		smsCheckBox.setOnCheckedChangeListener(new SmsCheckedListener(this));
		emailCheckBox.setOnCheckedChangeListener(new EmailCheckedListener(this));
		phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));
		emailField.setOnFocusChangeListener(new EmailFocusListener(this));
		findViewById2(R.id.button_ok).setOnClickListener(new SaveContactClickListener(this));
	}

	final String nameText() {
		return nameField.getText().toString();
	}

	final String phoneText() {
		return phoneField.getText().toString();
	}

	final String emailText() {
		// Only the e-mail is trimmed; the name and phone are returned exactly as typed.
		return emailField.getText().toString().trim();
	}
}
