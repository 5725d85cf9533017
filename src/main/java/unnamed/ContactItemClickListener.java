/*
 * Opens the contact editor for a tapped row: the row position indexes fragment.contacts, the same
 * results given to the list adapter, and that contact's id goes into the new fragment's arguments
 * under the key contactId.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.EmergencyContact;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private AlertHomeFragment fragment;
	
	ContactItemClickListener(AlertHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> av, View v, int position, long itemId) {
		AbstractMainActivity activity = (MainActivity) fragment.getActivity();
		EmergencyContact contact = (EmergencyContact) fragment.contacts.get(position);
		long contactId = contact.getEmergencyContactId();
		
		NewContactFragment dialog = new NewContactFragment();
		Bundle data = new Bundle();
		data.putLong("contactId", contactId);
		dialog.setArguments(data);
		
		activity.showFragment2(dialog);
	}
}
