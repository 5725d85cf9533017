/*
 * Runs a mail search when Enter or Search is pressed in the search field and rejects an empty
 * query with a toast. The keyboard is hidden in both cases.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class SearchKeyListener implements View.OnKeyListener {
	
	private MailListFragment owner;
	
	SearchKeyListener(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean returnValue = false;
		
		// Only the key-down event is handled, so a single press does not start a second search on
		// key-up.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
			if (!owner.searchField.getText().toString().isEmpty()) {
				MailListFragment.searchEmails(owner, owner.searchField.getText().toString());
				owner.hideKeyboard(owner.searchField);
				// The event is consumed only after a search runs; an empty query returns false and
				// lets the key pass on.
				returnValue = true;
			} else {
				Toast toast = Toast.makeText(owner.getActivity(), owner.getResources().getString(
						R.string.mail_error_no_empty_search), Toast.LENGTH_LONG);
				toast.show();
				owner.hideKeyboard(owner.searchField);
			}
		}
		
		return returnValue;
	}
}
