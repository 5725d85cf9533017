/*
 * Lets the user pick device contacts as emergency contacts. A cursor over device contacts that
 * have a phone number, filtered by name, backs the list adapter; SearchTextWatcher swaps in a new
 * cursor on each edit and onDestroyView closes the current one. Checking a row goes to
 * ContactToggleListener, which reads the contact's phone numbers and email addresses with the two
 * static lookups here and, when there are several, calls showChoicePopup to let the user pick one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;

import java.util.Locale;

public final class ContactDirectoryFragment extends BaseMenuFragment {
	Cursor cursor;
	
	/**
	 * Shows one choice list: phones when given, otherwise emails, and nothing when both are null.
	 * The phone list's click listener receives the email array, so an email choice can follow the
	 * phone choice; closing the popup unchecks the row's checker.
	 */
	static void showChoicePopup(ContactDirectoryFragment fragment, EmergencyContact contact, String[] phones, String[] emails, CompoundButton checker) {
		LinearLayout view = (LinearLayout) View.inflate(fragment.getActivity(), R.layout.popup_alert_choose_information, null);
		ListView list = (ListView) view.findViewById(R.id.list_popup_bealert_choose_information);
		TextView title = (TextView) view.findViewById(R.id.lbl_popup_alert_choose_information_subtitle);
		View button = view.findViewById(R.id.bt_close_popup_choose);
		button.setOnClickListener(new PopupCloseListener(fragment, checker));
		
		if (phones != null) {
			title.setText(R.string.sos_popup_choose_phone);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.item_bealert_choose_contact_phone, phones);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new PhoneItemClickListener(fragment, contact, emails, checker));
			((MainActivity) fragment.getActivity()).showPopup(view);
		} else if (emails != null) {
			title.setText(R.string.sos_popup_choose_email);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.item_bealert_choose_contact_phone, emails);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new EmailItemClickListener(fragment, contact));
			((MainActivity) fragment.getActivity()).showPopup(view);
		}
	}
	
	static String[] getPhoneNumbers(Context context, int contactId) {
		ContentResolver res = context.getContentResolver();
		String[] projection = {Phone.NUMBER, Phone.TYPE};
		// Locale.US keeps the id formatted with ASCII digits, giving for example contact_id = 42.
		String selection = String.format(Locale.US, "%s = %d", Phone.CONTACT_ID, contactId);
		Cursor results = res.query(Phone.CONTENT_URI, projection, selection, null, null);
		// One slot per matching row, so a contact with no numbers gives an empty array.
		String[] l = new String[results.getCount()];
		
		for (int i = 0; i < results.getCount(); i++) {
			// Rewinding and then moving i rows lands the cursor on row i.
			results.moveToFirst();
			results.move(i);
			
			String number = results.getString(results.getColumnIndex(Phone.NUMBER));
			l[i] = number;
		}
		
		results.close();
		return l;
	}
	
	static String[] getEmailAddresses(Context context, int contactId) {
		ContentResolver res = context.getContentResolver();
		String[] projection = {Email.DATA};
		// Same id filter as the phone lookup, run against the email table.
		String selection = String.format(Locale.US, "%s = %d", Email.CONTACT_ID, contactId);
		Cursor results = res.query(Email.CONTENT_URI, projection, selection, null, null);
		String[] l = new String[results.getCount()];
		
		for (int i = 0; i < results.getCount(); i++) {
			results.moveToFirst();
			results.move(i);
			
			String address = results.getString(results.getColumnIndex(Email.DATA));
			l[i] = address;
		}
		
		results.close();
		return l;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
		View v = inflater.inflate(R.layout.fragment_bealert_contact_directory, null);
		return v;
	}
	
	ContactAdapter2 contactAdapter;
	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		
		// An empty filter matches every contact whose name is not empty and that has a phone
		// number.
		cursor = queryContacts("");
		EditText searchText = (EditText) findView(R.id.txt_alert_list_search);
		contactAdapter = new ContactAdapter2(getActivity(), cursor, new ContactToggleListener(this));
		
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		
		View searchCancel = findView(R.id.bt_alert_search_cancel);
		searchCancel.setOnClickListener(new ClearSearchListener(this, searchText));
		
		ListView contactList = (ListView) findView(R.id.list_contact_libery);
		contactList.setAdapter(contactAdapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the field makes a later call skip closing the same cursor again.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	public Cursor queryContacts(CharSequence s) {
		ContentResolver res = ((MainActivity) getActivity()).getContentResolver();
		String[] projection = {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER};
		// Keeps only contacts with a non-empty name and a phone number whose name contains the
		// search text.
		String selection = Contacts.DISPLAY_NAME + " NOT LIKE '' AND (" + Contacts.HAS_PHONE_NUMBER + " = 1) AND " +
							"(" + Contacts.DISPLAY_NAME + " LIKE ?)";
		// The text goes in as a bound argument, so for example an becomes %an% and quotes in it
		// need no escaping.
		String[] selectionArgs = {"%" + s + "%"};
		// Sorted by display name, ascending; the caller owns the returned cursor and must close
		// it.
		Cursor results = res.query(Contacts.CONTENT_URI, projection, selection, selectionArgs, Contacts.DISPLAY_NAME + " ASC");
		return results;
	}
}
