/*
 * Clears the search box and the search filter on a tap, then reloads the mail list so it shows
 * unfiltered results.
 */
package unnamed;

import android.view.View;

final class ClearSearchClickListener2 implements View.OnClickListener {
	
	private MailListFragment owner;
	
	ClearSearchClickListener2(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.searchField.setText("");
		MailListFragment.setSearchFilter(owner, null);
		owner.reloadEmailList();
	}
}
