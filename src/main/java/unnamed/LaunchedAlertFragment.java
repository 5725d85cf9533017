/*
 * Shows the most recent emergency alert: its launch date, plus one row per saved contact with SMS
 * and mail icons for the channels that were used. All data is read from EmergencyAlertHelper in
 * onActivityCreated. The cancel button hands off to CancelAlertClickListener, which opens a
 * confirmation popup kept in popupView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.EmergencyContactAlert;
import com.syvetec.android.library.bebound.database.EmergencyContactAlertSavedContact;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LaunchedAlertFragment extends BaseMenuFragment {
	private LinearLayout contactsLayout;
	private EmergencyContactAlert alert;
	private TextView dateText;
	/**
	 * Shared with CancelAlertClickListener, which inflates it lazily and stores it here; it is
	 * null until the first cancel click.
	 */
	RelativeLayout popupView;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bealert_launched_alert, null);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Find objects
		dateText = (TextView) findViewById2(R.id.date_launch_alert);
		contactsLayout = (LinearLayout) findViewById2(R.id.list_sos_alert_launch_contacts);
		// The result is dereferenced without a null check below, so an alert must already be
		// stored when this fragment is shown.
		alert = EmergencyAlertHelper.getLastAlert(getActivity());
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final ResultList contacts = EmergencyAlertHelper
				.getSavedContacts(getActivity(), alert.getEmergencyContactAlertId());
		EmergencyContactAlertSavedContact contact;
		View child;
		TextView txtContactName;

		// One inflated row per saved contact, added in the order the ResultList returns them.
		for (int i = 0; i < contacts.size(); i++) {
			contact = (EmergencyContactAlertSavedContact) contacts.get(i);
			child = inflater.inflate(R.layout.item_bealert_list_contact_launch, null);
			// Name
			txtContactName = (TextView) child.findViewById(R.id.txt_contact_name);
			txtContactName.setText(contact.getEmergencyContactAlertSavedContactDisplayName());
			// Icons
			if (contact.getEmergencyContactAlertSavedContactSmsSend()) {
				// The icons are only ever switched to visible here, never hidden, so a row keeps
				// its layout default for any channel that was not used.
				child.findViewById(R.id.alert_sms).setVisibility(View.VISIBLE);
			}
			// Icons
			if (contact.getEmergencyContactAlertSavedContactEmailSend()) {
				child.findViewById(R.id.alert_mail).setVisibility(View.VISIBLE);
			}
			contactsLayout.addView(child);
		}

		// listener for cancel alert
		findViewById2(R.id.btn_annule).setOnClickListener(new CancelAlertClickListener(this));

		// Date
		final Calendar cal = Calendar.getInstance();
		cal.setTime(alert.getEmergencyContactAlertDate());
		// The day of the month picks the suffix resource used in the replacement below.
		final int dayofMonth = cal.get(Calendar.DAY_OF_MONTH);
		final SimpleDateFormat format = new SimpleDateFormat(getString(R.string.simple_date_format_long));
		// Every "/" in the formatted date is replaced by the string resource named date_suffix_day
		// plus the day; for example, the 3rd looks up date_suffix_day3. That resource must
		// therefore exist for every day from 1 to 31.
		final String date = format.format(alert.getEmergencyContactAlertDate()).replace(
				"/",
				getString(getActivity().getResources().getIdentifier("date_suffix_day" + dayofMonth,
						"string", getActivity().getPackageName())));
		dateText.setText(date);
	}
}
