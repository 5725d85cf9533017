/*
 * Re-filters the directory on every edit of the search box.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	private ContactDirectoryFragment fragment;
	
	SearchTextWatcher(ContactDirectoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	/**
	 * Runs a new name query, stores the cursor in both the fragment and its adapter, then redraws
	 * the list.
	 */
	public void afterTextChanged(Editable s) {
		fragment.cursor = fragment.queryContacts(s.toString());
		fragment.contactAdapter.cursor = fragment.cursor;
		fragment.contactAdapter.notifyDataSetChanged();
	}
}
