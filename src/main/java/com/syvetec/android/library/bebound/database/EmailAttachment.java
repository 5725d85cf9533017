/*
 * Stores one attachment of a stored email as an ORM row holding the owning email's id, file name,
 * size, part number and MIME type. getAttachmentUrl walks from the attachment to its Email, then
 * to the Email's Mailfolder, then to the folder's Mailbox. It builds an HTTPS download address
 * from the user's server name, the DatabaseManager domain, the user's phone number and token, the
 * server-side mailbox and message ids, and the part number. The Email, Mailfolder and Mailbox rows
 * must already exist for that lookup chain to complete.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.net.Uri;

import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class EmailAttachment extends
		com.brilazo.androidorm.Entity {

	public EmailAttachment(Context context) {
		super(context);
	}

	/**
	 * Id of this attachment
	 */
	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long emailAttachmentId;

	/**
	 * Id of the corresponding email
	 */
	@Column(type = Column.Type.BigInt, nullable = false)
	private long emailAttachmentEmailId;

	/**
	 * Name of the attachment file
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String emailAttachmentName;

	/**
	 * Size in bytes of this attachment file
	 */
	@Column(type = Column.Type.Double, nullable = false)
	private double emailAttachmentSize;

	/**
	 * Part number of this attachment file
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String emailAttachmentPartNumber;

	/**
	 * mime type of this attachment
	 */
	@Column(type = Column.Type.Text, nullable = false)
	private String emailAttachmentMimeType;

	public long getEmailAttachmentId() {
		return emailAttachmentId;
	}

	public long getEmailAttachmentEmailId() {
		return emailAttachmentEmailId;
	}

	public String getEmailAttachmentName() {
		return emailAttachmentName;
	}

	public double getEmailAttachmentSize() {
		return emailAttachmentSize;
	}

	public String getEmailAttachmentPartNumber() {
		return emailAttachmentPartNumber;
	}

	public String getEmailAttachmentMimeType() {
		return emailAttachmentMimeType;
	}

	public void setEmailAttachmentId(long emailAttachmentId) {
		dynamicSetter(emailAttachmentId);
	}

	public void setEmailAttachmentEmailId(long emailAttachmentEmailId) {
		dynamicSetter(emailAttachmentEmailId);
	}

	public void setEmailAttachmentName(String emailAttachmentName) {
		dynamicSetter(emailAttachmentName);
	}

	public void setEmailAttachmentSize(double emailAttachmentSize) {
		dynamicSetter(emailAttachmentSize);
	}

	public void setEmailAttachmentPartNumber(String emailAttachmentPartNumber) {
		dynamicSetter(emailAttachmentPartNumber);
	}

	public void setEmailAttachmentMimeType(String emailAttachmentMimeType) {
		dynamicSetter(emailAttachmentMimeType);
	}

	/**
	 * Method that will compute the url of this attachment file
	 * 
	 * @param user user whose server and credentials are used
	 * @param context
	 * @return the url, or null if user is null
	 */
	public String getAttachmentUrl(User user, Context context) {
		// When user is null, null is returned and no database lookup happens.
		String result = null;

		if (user != null) {
			String userServer = user.getUserServer();
			String phoneNumber = user.getUserPhoneNumber();
			String token = user.getUserToken();

			// Each step reads a foreign key from the row found in the step before. If any row is
			// missing, the next call on the null result throws.
			Email email = (Email) DatabaseManager.getEntityManager(context).getRepository(Email.class)
					.findOneById(getEmailAttachmentEmailId());

			Mailfolder mailfolder = (Mailfolder) DatabaseManager.getEntityManager(context).getRepository(Mailfolder.class)
					.findOneById(email.getEmailMailfolderId());

			Mailbox mailbox = (Mailbox) DatabaseManager.getEntityManager(context).getRepository(Mailbox.class).findOneById(mailfolder.getMailfolderMailboxId());
			// The server ids are converted to text so they can be concatenated into the query
			// string.
			String mailboxServerId = String.valueOf(mailbox.getMailboxServerId());

			String emailServerId = String.valueOf(email.getEmailServerId());
			String emailAttachmentPartNumber = getEmailAttachmentPartNumber();

			// Only the phone number and the token go through Uri.encode; for example "+1 2"
			// becomes "%2B1%202". The server name, domain, mailbox id, message id and part number
			// are inserted as they are.
			result = "https://".concat(userServer).concat(".")
					.concat(DatabaseManager.getDomain())
					.concat("/mob/dl_mail_attachment.php?FROM_ADDRESS=")
					.concat(Uri.encode(phoneNumber)).concat("&TOKEN=").concat(Uri.encode(token))
					.concat("&MBOX=").concat(mailboxServerId).concat("&MSGNO=")
					.concat(emailServerId).concat("&PARTNO=")
					.concat(emailAttachmentPartNumber);

		}

		return result;
	}

}
