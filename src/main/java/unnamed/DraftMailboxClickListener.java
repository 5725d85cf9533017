/*
 * Handles a tap in the draft mailbox chooser. The tapped position indexes the same list that
 * filled the adapter, and that mailbox's id goes to saveDraftToMailbox, which saves the draft and
 * closes the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.brilazo.androidorm.ResultList;

final class DraftMailboxClickListener implements AdapterView.OnItemClickListener {

	private FocusableMailFragment fragment;
	private ResultList mailboxes;

	DraftMailboxClickListener(FocusableMailFragment fragment, ResultList mailboxes) {
		this.fragment = fragment;
		this.mailboxes = mailboxes;
	}

	@Override
	public final void onItemClick(final AdapterView a, final View v, final int position, final long id) {
        final Mailbox map = (Mailbox) mailboxes.get(position);
        fragment.saveDraftToMailbox(map.getMailboxId());
    }
}
