/*
 * Fills swipe-enabled email rows through the ResultUndoAdapter hooks: newView inflates a row,
 * createHolder caches its child views in an EmailViewHolder, and bindView writes the sender,
 * subject, date, attachment icon, read state and mailbox color. getDismissViews maps the buttons
 * in the undo view to action ids, and onUndoClick dispatches on those ids. Action 4 removes the
 * row through onItemDismissed, which also notifies dismissListener. Actions 1 to 3 forward the
 * Email to actionListener. Both listener fields are public and assigned by the caller, and a null
 * listener is skipped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

import java.util.HashMap;

/**
 * Provides Email resources with undoable swipe actions
 */
public final class EmailListAdapter extends ResultUndoAdapter {

	/**
	 * When null, actions 1, 2 and 3 get only the base class handling.
	 */
	public EmailActionListener actionListener;
	/**
	 * Receives the header-adjusted position of each dismissed row; when null, dismissal stops at
	 * the base class.
	 */
	public SwipeDismissListener dismissListener;

	/**
	 * Every branch sets each typeface and the status icon, so the holder shows a consistent read
	 * or unread look whatever it displayed before. The sender placeholder applies only when the
	 * display sender is exactly "@"; a null subject or an empty one gets the subject placeholder.
	 */
	@Override
	protected final void bindView(int position, Entity entity, ViewHolder holder) {
		Email email = (Email) entity;
		EmailViewHolder emailHolder = (EmailViewHolder) holder;

		// Show the sender (or "no sender" message if it is "@") :
		emailHolder.senderView
				.setText(email.getEmailSenderToDisplay().equals("@") ? context
						.getString(R.string.mail_no_sender) : email
						.getEmailSenderToDisplay());

		// Show the subject (or "no subject" message if null or empty) :
		emailHolder.subjectView
				.setText((email.getEmailSubjectToDisplay() != null && !email
						.getEmailSubjectToDisplay().equals("")) ? email
						.getEmailSubjectToDisplay() : context
						.getString(R.string.mail_no_subject));

		// Show the date :
		emailHolder.dateView.setText(AppUtils.formatDate(email.getEmailDate(),
				context));

		// Show the attachment icon :
		emailHolder.attachmentIcon
				.setVisibility((email.getEmailAttachmentsNumber() != null && email
						.getEmailAttachmentsNumber().shortValue() > 0) ? View.VISIBLE
						: View.GONE);

		// Use a distinct typeface and icon for unread emails :
		if (!email.getEmailHasBeenRead()) {
			emailHolder.senderView
					.setTypeface(AppUtils.getTypeface(6, context));
			emailHolder.subjectView
					.setTypeface(AppUtils.getTypeface(6, context));
			emailHolder.dateView
					.setTypeface(AppUtils.getTypeface(6, context));
			emailHolder.statusIcon
					.setImageResource(R.drawable.mail_message_non_lu);
		} else { 
			emailHolder.statusIcon
					.setImageResource(R.drawable.mail_message_lu);
			emailHolder.senderView
				.setTypeface(AppUtils.getTypeface(3, context));
			emailHolder.subjectView
					.setTypeface(AppUtils.getTypeface(3, context));
			emailHolder.dateView
					.setTypeface(AppUtils.getTypeface(3, context));
		}

		// Set the color of the indicator based on the order
		// of the email's mailbox:
		switch (Mailbox.getMailboxOrder(MessageHandler
				.getMailboxIdOfEmail(context, email.getEmailId()), context)) {
		// Orders outside 0 to 4 match no case, so the indicator keeps whatever background it
		// already had.
		case 0:
			emailHolder.mailboxIndicator
					.setBackgroundResource(R.drawable.bg_mailbox_indicator_0);
			break;
		case 1:
			emailHolder.mailboxIndicator
					.setBackgroundResource(R.drawable.bg_mailbox_indicator_1);
			break;
		case 2:
			emailHolder.mailboxIndicator
					.setBackgroundResource(R.drawable.bg_mailbox_indicator_2);
			break;
		case 3:
			emailHolder.mailboxIndicator
					.setBackgroundResource(R.drawable.bg_mailbox_indicator_3);
			break;
		case 4:
			emailHolder.mailboxIndicator
					.setBackgroundResource(R.drawable.bg_mailbox_indicator_4);
			break;
		}
	}
	
	/**
	 * The listView passed here is the one whose header count onItemDismissed adds to positions.
	 */
	public EmailListAdapter(ResultList results, ListView listView) {
		super(results, listView);
	}

	@Override
	protected final ViewHolder createHolder(View convertView) {
		// EmailViewHolder does not keep the adapter argument.
		EmailViewHolder emailHolder = new EmailViewHolder(this);
		emailHolder.senderView = (TextView) convertView.findViewById(R.id.lbl_email_sender);
		emailHolder.subjectView = (TextView) convertView.findViewById(R.id.lbl_email_object);
		emailHolder.dateView = (TextView) convertView.findViewById(R.id.lbl_email_date);
		emailHolder.attachmentIcon = (ImageView) convertView.findViewById(R.id.ic_mail_attachment);
		// Kept as a plain View because only its background is ever changed.
		emailHolder.mailboxIndicator = convertView.findViewById(R.id.indicator_mailbox);
		emailHolder.statusIcon = (ImageView) convertView.findViewById(R.id.ic_mail_icon);
		return emailHolder;
	}

	@Override
	protected final View newView(LayoutInflater inflater) {
		// Inflated without a parent, so the root's layout_ attributes from the XML are not
		// applied.
		return  (View) inflater.inflate(R.layout.item_bemail_mail, null);
	}

	/**
	 * These four ids are handed to ResultUndoAdapter, which uses them to build the undo and
	 * shortcut overlays.
	 */
	@Override
	protected final int getUndoLayoutId() {
		return R.layout.item_bemail_undo;
	}

	@Override
	protected final int getShortcutLayoutId() {
		return R.layout.item_bemail_shortcut;
	}

	@Override
	protected final int getUndoButtonId() {
		return R.id.bt_undo_dismiss_mail;
	}

	@Override
	protected final int getCloseButtonId() {
		return R.id.bt_close_shortcuts_mail;
	}

	@Override
	protected final HashMap getDismissViews(ContextualUndoView undoView) {
		// Action ids put in this map must match the cases in onUndoClick. The delete button maps
		// to 4, which removes the row directly and never calls actionListener.onDelete; that
		// callback is reached only through action 1.
		HashMap dismissViews = new HashMap<View, Integer>();
		// The delete button triggers action 4:
		dismissViews.put(undoView.findViewById(R.id.bt_delete),
				4);
		// The archive button triggers action 2:
		dismissViews.put(undoView.findViewById(R.id.bt_archive), 2);
		return dismissViews;
	}

	/**
	 * position is the adapter's (the list's header rows left out), as the entity lookups below
	 * and onItemDismissed take it.
	 */
	@Override
	protected final void onUndoClick(int position, int actionId,
			ContextualUndoView undoView, View buttonView) {
		super.onUndoClick(position, actionId, undoView, buttonView);

		// Any action id other than 1 to 4 gets only the base handling done above.
		switch (actionId) {
		case 4:
			// Remove the item right away
			undoView.displayContentView();
			// This resolves to this class's override, so dismissListener is notified as well.
			onItemDismissed(position);
			break;

		case 1:
			if (actionListener != null) {
				// getEntity receives the unadjusted adapter position, and the cast assumes the
				// result list holds only Email entities.
				actionListener.onDelete((Email) getEntity(position));
			}
			break;

		case 2:
			if (actionListener != null) {
				actionListener.onArchive((Email) getEntity(position));
			}
			break;

		case 3:
			if (actionListener != null) {
				actionListener.onMove((Email) getEntity(position));
			}
			break;
		}
	}
	
	/**
	 * The base dismissal runs first, then dismissListener, if set, gets the position counting the
	 * list's header rows.
	 */
	@Override
	protected final void onItemDismissed(int position) {
		super.onItemDismissed(position);
		if (dismissListener != null) {
			// Worked example: with one header view, adapter position 2 is reported as list
			// position 3.
			this.dismissListener.deleteEmailAt(position + listView.getHeaderViewsCount());
		}
	}
}
