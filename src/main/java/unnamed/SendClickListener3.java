/*
 * Picks the mailbox a send uses, then calls sendMail. Replies and forwards send from the original
 * email's mailbox. New messages use the stored mailboxID preference, where -2 means none is
 * stored. Without one, a single existing mailbox is used directly; otherwise a chooser popup
 * opens, and its item taps reach sendMail through MailboxItemClickListener3 and
 * MailboxSelectRunnable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.ui.CompatListView;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

final class SendClickListener3 implements View.OnClickListener {
	private FocusableMailFragment fragment;
	
	SendClickListener3(FocusableMailFragment thisFragment) {
		fragment = thisFragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.replyEmail != null) {
			fragment.sendMail(fragment.replyEmail.getEmailMailboxId(fragment.getActivity()));
		} else if (fragment.forwardEmail != null) {
			fragment.sendMail(fragment.forwardEmail.getEmailMailboxId(fragment.getActivity()));
		} else {
			final long mailboxId = fragment.preferences.getLong("mailboxID", -2);
			if (mailboxId != -2) {
				fragment.sendMail(mailboxId);
			} else {
				final ResultList mailboxes = Mailbox.findAllMailbox(fragment.getActivity());
				// Zero mailboxes also take the popup branch, with an empty list.
				if (mailboxes.size() == 1) {
					fragment.sendMail(((Mailbox) mailboxes.get(0)).getMailboxId());
				} else {
					final View popup = View.inflate(fragment.getActivity(), R.layout.popup_mail_choose_mailbox, null);
					((TextView) popup.findViewById(R.id.lbl_popup_mail_choose_mailbox_subtitle)).setText(R.string.mail_popup_choose_sender);
					final CompatListView codePostalListView = (CompatListView) popup.findViewById(R.id.list_popup_choose_sender);
			    	new MailboxListAdapter(mailboxes, codePostalListView);
			    	codePostalListView.setOnItemClickListener(new MailboxItemClickListener3(fragment, mailboxes));
			    	popup.findViewById(R.id.bt_close_popup_choose_sender).setOnClickListener(new SendPopupCloseListener(fragment));
			    	((MainActivity) fragment.getActivity()).showPopup(popup);
				}
			}
		}
	}
}
