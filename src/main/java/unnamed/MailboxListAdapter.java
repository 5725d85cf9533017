package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

/**
 * Lists the mailboxes of a choice popup (sender or draft mailbox). Row n is mailbox n, so the
 * popup's click listeners index the same result list.
 */
public final class MailboxListAdapter extends ResultAdapter {

	public MailboxListAdapter(ResultList results, ListView listView) {
		super(results, listView);
	}

	@Override
	protected final void bindView(int position, Entity entity, ViewHolder holder) {
		Mailbox mailbox = (Mailbox) entity;
		MailboxViewHolder mailboxHolder = (MailboxViewHolder) holder;
		mailboxHolder.mailboxName.setText(mailbox.getMailboxName().trim());
	}

	@Override
	protected final ViewHolder createHolder(View convertView) {
		MailboxViewHolder mailboxHolder = new MailboxViewHolder();
		mailboxHolder.mailboxName = (TextView) convertView.findViewById(R.id.lbl_mailbox_name);
		return mailboxHolder;
	}

	@Override
	protected final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_bemail_mailbox, null);
	}
}
