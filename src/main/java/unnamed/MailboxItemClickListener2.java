/*
 * Handles taps in the mailbox list, where position 0 is a header and positions 1 to
 * mailboxList.size() map to mailboxList index position - 1; any other position is only logged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MailboxItemClickListener2 implements AdapterView.OnItemClickListener {
	
	private MailListFragment owner;
	
	MailboxItemClickListener2(MailListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			MailListFragment.onMailboxHeaderClicked(owner);
		} else if (position > 0 && position <= owner.mailboxList.size()) {
			MailListFragment.selectMailbox(owner, owner.mailboxList.get(position - 1));
		} else {
			AppUtils.log(MailListFragment.TAG, "No mailbox found @ position " + position);
		}
	}
}
