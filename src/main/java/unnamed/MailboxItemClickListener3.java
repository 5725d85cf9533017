/*
 * Handles a tap in the sender mailbox chooser. Instead of sending at once, it gives
 * MainActivity.hidePopup a MailboxSelectRunnable holding the tapped position; its fields are
 * package-visible so that runnable can read them.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.MainActivity;
import com.brilazo.androidorm.ResultList;

final class MailboxItemClickListener3 implements AdapterView.OnItemClickListener {
	final FocusableMailFragment fragment;
	final ResultList mailboxes;

	MailboxItemClickListener3(FocusableMailFragment composeMailFragment, ResultList mailboxes) {
		this.fragment = composeMailFragment;
		this.mailboxes = mailboxes;
	}

	@Override
	public final void onItemClick(final AdapterView a, final View v, final int position, final long id) {
		((MainActivity) fragment.getActivity()).hidePopup(new MailboxSelectRunnable(this, position));
	}
}
