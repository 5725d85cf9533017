/*
 * Shows the emergency alert home screen: the stored emergency contacts in a list sized to fit
 * every row, an alert button, and a search bar that opens the add-contact popup. The fragment
 * holds an open ResultList of contacts in the package-visible field contacts, which the listener
 * classes read, and replaces it on each refresh after closing the previous one. Tapping alert
 * leads to the reason popup, which is built once and reused, and launching from there calls
 * toggleTracking again.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

public final class AlertHomeFragment extends BaseMenuFragment  {
	private boolean directoryShown = false;
	private TextView noContactText;
	private ImageView alertButton;
	private EmergencyContactAdapter contactListAdapter;
	
	RelativeLayout contactPopup;
	
	private ViewGroup reasonPopup;
	EditText locationInput;
	CheckBox tweetCheckBox;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_bealert_home, root, false);
	}
	
	/**
	 * Open result list of stored contacts; each replacement closes the old one first, and
	 * onDestroy closes the last one.
	 */
	ResultList contacts;
	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		
		AppLog.trackScreen(getActivity(), "Be-Alert Screen");
		
		if (contacts != null)
			contacts.close();
		// The list is read, notify is enabled for every contact, then the list is closed and read
		// again so the held results come after that change.
		contacts = EmergencyAlertHelper.getAllContacts(getActivity());
		EmergencyAlertHelper.enableNotifyForAll(getActivity());
		contacts.close();
		contacts = EmergencyAlertHelper.getAllContacts(getActivity());
		// Resetting the static flag lets the first adapter built after this point have dismiss
		// enabled.
		firstRun = true;
		
		alertButton = (ImageView) findView(R.id.button_besos_alert);
		noContactText = (TextView) findView(R.id.txt_no_contact);
		
		contactList = (ListView) findView(R.id.list_sos_alert_launch_contacts);
		
		alertButton.setOnClickListener(new AlertButtonClickListener(this));
		findView(R.id.layout_alert_search_bar).setOnClickListener(new SearchBarClickListener(this));
		contactList.setOnItemClickListener(new ContactItemClickListener(this));

		// First call after creation: directoryShown is false, so tracking starts.
		toggleTracking();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clearing the adapter makes refreshContacts build a new one on every start.
		contactListAdapter = null;
		
		// Uses the list from the previous read, before refreshContacts reads it again.
		if (contacts.size() == 0) {
			noContactText.setVisibility(View.VISIBLE);
			alertButton.setVisibility(View.GONE);
		} else {
			noContactText.setVisibility(View.INVISIBLE);
			alertButton.setVisibility(View.VISIBLE);
		}
		
		refreshContacts();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (contacts != null)
			contacts.close();
	}

	private ListView contactList;
	/**
	 * Static, so it outlives fragment instances; only onActivityCreated sets it back to true.
	 */
	private static boolean firstRun = true;
	
	/**
	 * Re-reads the contacts and either builds a new adapter, with dismiss enabled only while
	 * firstRun is set, or swaps the new results into the existing adapter.
	 */
	void refreshContacts() {
		if (contacts != null)
			contacts.close();
		
		contacts = EmergencyAlertHelper.getAllContacts(getActivity());
		
		if (contactListAdapter == null) {
			contactListAdapter = new EmergencyContactAdapter(contacts, contactList);
			contactListAdapter.setDismissEnabled(firstRun);
			firstRun = false;
		} else {
			contactListAdapter.setResults(contacts);
			contactListAdapter.notifyDataSetChanged();
		}
		
		if (contacts.size() > 0) {
			// Size the list to fit all rows, measured from the first one
			View view = contactListAdapter.getView(0, null, contactList);
			view.measure(0, 0);
			ListView list = contactList;
			
			int height = 0;
			height += contactList.getPaddingBottom();
			height += contactList.getPaddingTop();
			// The list's layout params must be LinearLayout.LayoutParams here, or the cast throws.
			height += ((LinearLayout.LayoutParams) contactList.getLayoutParams()).topMargin;
			height += ((LinearLayout.LayoutParams) contactList.getLayoutParams()).bottomMargin;
			// Example: paddings 8 and 8, margins 0, and three rows measured at 60 px each give 16
			// + 180 = 196.
			height += (contacts.size() * view.getMeasuredHeight());
			
			list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			contactList.smoothScrollToPosition(0);
		}
		
		// The remove listener is set again after every refresh, including the one that creates the
		// adapter.
		contactListAdapter.listener = new ContactRemoveListener(this);
	}

	public void showReasonPopup() {
		// Any one contact with email or SMS sending enabled is enough to open the popup.
		boolean isNecessaryInfo = false;

		for (int i = 0; i < contacts.size(); i++) {
			EmergencyContact contact = (EmergencyContact) contacts.get(i);
			if (contact.getEmergencyContactEmailSend() || contact.getEmergencyContactSmsSend()) {
				isNecessaryInfo = true;
			}
		}

		if (!isNecessaryInfo) {
			showToast(R.string.sos_no_contact_available, Toast.LENGTH_LONG);
		} else {
			// Built on first use and kept, so the chosen reason, typed location and tweet box keep
			// their state across showings.
			if (reasonPopup == null) {
				reasonPopup = (ViewGroup) View.inflate(getActivity(), R.layout.popup_alert_choose_reason, null);
				locationInput = (EditText) reasonPopup.findViewById(R.id.txt_alert_custom_location);
				Spinner reason = (Spinner) reasonPopup.findViewById(R.id.select_reason);
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.sos_alerts_array,
						R.layout.item_spinner_login);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				reason.setAdapter(adapter);
				tweetCheckBox = (CheckBox) reasonPopup.findViewById(R.id.check_tweet);
				tweetCheckBox.setOnCheckedChangeListener(new TweetCheckListener(this));
				ImageView launchAlert = (ImageView) reasonPopup.findViewById(R.id.btn_launch_alert);
				launchAlert.setOnClickListener(new LaunchAlertClickListener(this, reason));
			}

			// The manual location field is hidden only when a last location exists with a latitude
			// of at least -190.
			int visibility = ((LocationUpdateListener.getLastLocation() != null) && (LocationUpdateListener.getLastLocation().getLatitude() >= -190))
					? View.GONE : View.VISIBLE;
			locationInput.setVisibility(visibility);
			((MainActivity) getActivity()).showPopup(reasonPopup);
		}
	}
	
	/**
	 * Alternates between starting and stopping tracking on each call, flipping directoryShown
	 * afterwards.
	 */
	final void toggleTracking() {
		if (!directoryShown)
			AppLog.startTracking(getActivity());
		else
			AppLog.stopTracking(getActivity());
		
		directoryShown = !directoryShown;
	}
	
	// Spinner positions after the first map to reason ids shifted by one
	static int toReasonId(int pos) {
		// Example: positions 0, 1 and 2 give 0, 2 and 3, so id 1 is never returned.
		return pos > 0 ? pos + 1 : pos;
	}
}
