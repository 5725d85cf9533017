/*
 * Holds the mailbox name view that MailboxListAdapter3 binds for each row.
 */
package unnamed;

import android.widget.TextView;

public final class MailboxViewHolder extends ViewHolder {
	TextView mailboxName;
}
