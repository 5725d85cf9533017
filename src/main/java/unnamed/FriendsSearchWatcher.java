package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listener called when the search mini EditText has been changed
 */
final class FriendsSearchWatcher implements TextWatcher {
	/**
	 * Friends fragment displaying list
	 */
	private FacebookFriendsFragment fragment;

	/**
	 * @param fragment
	 *            Friends fragment displaying list
	 */
	FriendsSearchWatcher(FacebookFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A null text filters as empty. Typing before FriendsListSetup has created the adapter is
		// ignored; without a filter the adapter refreshes its filtered list directly.
		if (s == null)
			s = "";
		if (fragment.friendsAdapter != null) {
			if (fragment.friendsAdapter.getFilter() != null) {
				fragment.friendsAdapter.getFilter().filter(s);
			} else {
				fragment.friendsAdapter.updateFiltered();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// not used
	}

	@Override
	public void afterTextChanged(Editable s) {
		// not used
	}
}
