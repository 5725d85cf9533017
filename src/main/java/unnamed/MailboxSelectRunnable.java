/*
 * Looks up the mailbox at the stored position in the parent listener's list and calls the
 * fragment's sendMail with that mailbox's id.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Mailbox;

final class MailboxSelectRunnable implements Runnable {

	private int position;
	private MailboxItemClickListener3 parent;

	MailboxSelectRunnable(MailboxItemClickListener3 parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void run() {
        final Mailbox map = (Mailbox) parent.mailboxes.get(position);
        parent.fragment.sendMail(map.getMailboxId());
	}
}
