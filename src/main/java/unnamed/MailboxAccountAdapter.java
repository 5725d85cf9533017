/*
 * Supplies the three row steps that AnimatedTouchAdapter calls: newView inflates a row,
 * createHolder finds its icon and name views, and bindView fills them from a Mailbox entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 *
 * Lists the mailbox accounts in the settings, the last item being the
 * "add an account" entry.
 *
 *
 */
public final class MailboxAccountAdapter extends AnimatedTouchAdapter {

	public MailboxAccountAdapter(ArrayList dataSource,
			ListView controlledListView) {
		super(dataSource, controlledListView);
	}

	@Override
	protected View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_setting_account, null);
	}

	@Override
	protected ViewHolder createHolder(View wrapper) {
		AccountViewHolder holder = new AccountViewHolder();
		holder.icon = (ImageView) wrapper.findViewById(R.id.ic_account_icon);
		holder.name = (TextView) wrapper.findViewById(R.id.lbl_account_name);
		return holder;
	}

	@Override
	protected void bindView(int position, Object entityObject, ViewHolder viewHolder) {
		// The cast runs for every position, including the add row, so each entry in the data
		// source must be a Mailbox or null.
		Mailbox entity = (Mailbox) entityObject;
		AccountViewHolder holder = (AccountViewHolder) viewHolder;

		// The add row gets the plus icon and the localized label. Every other row gets the mail
		// icon and the mailbox name in upper case. With four rows, for example, position 3 is the
		// add row.
		holder.icon.setImageResource(isAddAccountItem(position) ? R.drawable.alert_plus : R.drawable.mail_message_non_lu);

		holder.name.setText(isAddAccountItem(position) ? context.getString(R.string.settings_add_an_account) : entity.getMailboxName().toUpperCase());
	}

	private boolean isAddAccountItem(int position) {
		// Compares against the base adapter's count, so only the final slot of that count is
		// treated as the add row.
		return position == getCount() - 1;
	}
}
