/*
 * Lists the mailboxes behind one extra first row for the combined view. getCount adds that row,
 * and getEntity shifts every later position back by one and returns null for row 0. bindView
 * labels row 0 with the combined-view string and colors each mailbox name by its order. For
 * example, with 3 mailboxes the count is 4, and row 2 shows results.get(1).
 */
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
 * Lists the mailboxes, preceded by the combined view
 */
public final class MailboxListAdapter3 extends ResultAdapter {

	@Override
	protected final void bindView(int position, Entity entity, ViewHolder holder) {
		Mailbox mailbox = (Mailbox) entity;
		MailboxViewHolder mailboxHolder = (MailboxViewHolder) holder;
		
		// Row 0 never reads mailbox, which matters because getEntity returns null for that
		// position.
		if (position == 0) {
			mailboxHolder.mailboxName.setText(context.getString(R.string.email_combined_view_mailbox_name));
		} else {
			mailboxHolder.mailboxName.setText(mailbox.getMailboxName().trim());
			
			// The color of the mailbox name depends on its order:
			switch (Mailbox.getMailboxOrder(mailbox.getMailboxId(), context)) {
			// Each case returns, so the white fallback below runs only for row 0 and for orders
			// outside 0 to 4.
			case 0:
				mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(R.color.mail_mailbox_0));
				return;
			case 1:
				mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(R.color.mail_mailbox_1));
				return;
			case 2:
				mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(R.color.mail_mailbox_2));
				return;
			case 3:
				mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(R.color.mail_mailbox_3));
				return;
			case 4:
				mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(R.color.mail_mailbox_4));
				return;
			}
		}
		
		// The combined view and mailboxes with any other order are shown in white text:
		mailboxHolder.mailboxName.setTextColor(context.getResources().getColor(android.R.color.white));
	}

	@Override
	public final Entity getEntity(int position) {
		if (position == 0) {
			return null;
		}
		// Rows 1 to n map to result indexes 0 to n-1.
		return (Mailbox) results.get(position - 1);
	}
	
	public MailboxListAdapter3(ResultList results, ListView listView) {
		super(results, listView);
	}

	@Override
	public final int getCount() {
		// Requires results to be non-null.
		return results.size() + 1; // 1 added for the combined view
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
