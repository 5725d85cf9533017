/*
 * Fills email rows in a non-swipe list, choosing what the first line shows from the email type.
 * Type 1 shows the sender and styles the row as read or unread. Types 2, 4 and 5 go through
 * resolveRecipient, which returns the recipient text and applies the unread icon with the regular
 * faces. Type 3 and any unlisted type show a placeholder string in read style. After the switch,
 * the subject, date, attachment icon and mailbox indicator are filled the same way as in
 * EmailListAdapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

/**
 * Provides Email resources, showing the sender or the recipients
 * depending on the email type
 */
public final class EmailTypeListAdapter extends StaticResultAdapter {

	@Override
	protected final void bindView(int position, Entity entity, ViewHolder holder) {
		Email email = (Email) entity;
		EmailTypeViewHolder emailHolder = (EmailTypeViewHolder) holder;
		// Every switch path assigns this, but resolveRecipient can return null.
		String senderText = null;
		email.getEmailRecipientToDisplay();
		
		switch (email.getEmailType()) {
		case 1:
			// Prefers the display sender, then the raw sender; a null result or "@" is replaced by
			// the no-sender string.
			senderText = email.getEmailSenderToDisplay() != null ?
					email.getEmailSenderToDisplay() : email.getEmailSender();
					
			if (senderText == null || senderText.equals("@")) {
				senderText = context.getString(R.string.mail_no_sender);
			}
			
			// Typeface 6 is used for unread emails and 3 for read ones, matching EmailListAdapter.
			if (!email.getEmailHasBeenRead()) {
				emailHolder.statusIcon.setImageResource(R.drawable.mail_message_non_lu);
				emailHolder.senderView.setTypeface(AppUtils.getTypeface(6, context));
				emailHolder.subjectView.setTypeface(AppUtils.getTypeface(6, context));
				emailHolder.dateView.setTypeface(AppUtils.getTypeface(6, context));
			} else {
				emailHolder.statusIcon.setImageResource(R.drawable.mail_message_lu);
				emailHolder.senderView.setTypeface(AppUtils.getTypeface(3, context));
				emailHolder.subjectView.setTypeface(AppUtils.getTypeface(3, context));
				emailHolder.dateView.setTypeface(AppUtils.getTypeface(3, context));
			}
			break;
		case 2:
			senderText = resolveRecipient(email, emailHolder);
			break;
		case 3:
			// The toast is built but never shown; falls through to the default text
			Toast.makeText(context, "Error: Draft should not appear here", Toast.LENGTH_LONG);
		// The default sits after case 3 so that type 3 falls into it. Its break keeps it from
		// running into case 4, which is reached only by type 4.
		default:
			senderText = context.getString(R.string.mail_no_subject);
			emailHolder.statusIcon.setImageResource(R.drawable.mail_message_lu);
			emailHolder.senderView.setTypeface(AppUtils.getTypeface(3, context));
			emailHolder.subjectView.setTypeface(AppUtils.getTypeface(3, context));
			emailHolder.dateView.setTypeface(AppUtils.getTypeface(3, context));
			break;
		case 4:
			senderText = resolveRecipient(email, emailHolder);
			break;
		case 5:
			senderText = resolveRecipient(email, emailHolder);
			break;
		}
		
		// A null senderText leaves the line empty, because TextView treats a null text as an empty
		// one.
		emailHolder.senderView.setText(senderText);

		// The subject placeholder is used when the display subject is null or empty.
		String subjectText = (email.getEmailSubjectToDisplay() != null && 
				!(email.getEmailSubjectToDisplay().equals("")))
				? email.getEmailSubjectToDisplay()
				: context.getString(R.string.mail_no_subject);

		emailHolder.subjectView.setText(subjectText);

		String formattedDate = AppUtils.formatDate(email.getEmailDate(), context);
		emailHolder.dateView.setText(formattedDate);

		// show the attachment icon :
		emailHolder.attachmentIcon.setVisibility(
				(email.getEmailAttachmentsNumber() != null && 
						email.getEmailAttachmentsNumber().shortValue() > 0) ?
				View.VISIBLE : View.GONE);

		// set the color of the indicator based on the order
		// of the email's mailbox:
		switch (Mailbox.getMailboxOrder(MessageHandler.getMailboxIdOfEmail(
				context, email.getEmailId()), context)) {
		// Orders outside 0 to 4 leave the indicator's previous background in place.
		case 0:
			emailHolder.mailboxIndicator
					.setBackgroundResource(
							R.drawable.bg_mailbox_indicator_0);
			break;
		case 1:
			emailHolder.mailboxIndicator
					.setBackgroundResource(
							R.drawable.bg_mailbox_indicator_1);
			break;
		case 2:
			emailHolder.mailboxIndicator
					.setBackgroundResource(
							R.drawable.bg_mailbox_indicator_2);
			break;
		case 3:
			emailHolder.mailboxIndicator
					.setBackgroundResource(
							R.drawable.bg_mailbox_indicator_3);
			break;
		case 4:
			emailHolder.mailboxIndicator
					.setBackgroundResource(
							R.drawable.bg_mailbox_indicator_4);
			break;
		}
	}

	/**
	 * Returns the extracted To value when it is non-null, otherwise the raw To value, so the
	 * result is null when both are null. It also styles the holder with the unread icon and
	 * typeface 3 whatever the read flag says.
	 */
	private String resolveRecipient(Email email, EmailTypeViewHolder holder) {
		String senderText = email.getEmailSenderToDisplay() != null ?
				email.getEmailSenderToDisplay() : email.getEmailSender();

		if (senderText == null || senderText.equals("@")) {
			senderText = context.getString(R.string.mail_no_sender);
		}
		
		String receiverText = email.getEmailToExtract() != null ? email
				.getEmailToExtract() : email.getEmailTo();
				
		if (receiverText == null) {
			receiverText = email.getEmailToExtract();
		}

		holder.statusIcon.setImageResource(R.drawable.mail_message_non_lu);
		holder.senderView.setTypeface(AppUtils.getTypeface(3, context));
		holder.subjectView.setTypeface(AppUtils.getTypeface(3, context));
		holder.dateView.setTypeface(AppUtils.getTypeface(3, context));
		
		return receiverText;
	}
	
	public EmailTypeListAdapter(ResultList results, ListView listView, String debugLabel) {
		super(results, listView);
	}
	
	@Override
	protected final ViewHolder createHolder(View convertView) {
		// EmailTypeViewHolder does not keep the adapter argument.
		EmailTypeViewHolder emailHolder = new EmailTypeViewHolder(this);
		emailHolder.senderView = (TextView) convertView.findViewById(R.id.lbl_email_sender);
		emailHolder.subjectView = (TextView) convertView.findViewById(R.id.lbl_email_object);
		emailHolder.dateView = (TextView) convertView.findViewById(R.id.lbl_email_date);
		emailHolder.attachmentIcon = (ImageView) convertView.findViewById(R.id.ic_mail_attachment);
		emailHolder.mailboxIndicator = convertView.findViewById(R.id.indicator_mailbox);
		emailHolder.statusIcon = (ImageView) convertView.findViewById(R.id.ic_mail_icon);
		return emailHolder;
	}
	
	@Override
	protected final View newView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_bemail_mail, null);
	}
}
