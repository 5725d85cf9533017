package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.text.Html;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

/**
 * A mail of a mail folder. Its header comes first (sender, subject and recipients, or only
 * extracts of them), then its content part by part. Types: 1 received, 2 sent, 3 draft, 4 being
 * sent, 5 not sent.
 */
@Table
public class Email extends Entity {

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long emailId;

	/** Number of the message in its mailbox on the server. */
	@Column(type = Column.Type.BigInt)
	private Long emailServerId;

	@Column(type = Column.Type.BigInt, nullable = false)
	private long emailMailfolderId;

	@Column(type = Column.Type.SmallInt, nullable = false, defaultValue = "1")
	private short emailType;

	@Column(type = Column.Type.Text)
	private String emailSender;

	@Column(type = Column.Type.Text)
	private String emailTo;

	/** Short form of the recipients sent with the list of mails. */
	@Column(type = Column.Type.Text)
	private String emailToExtract;

	@Column(type = Column.Type.Text)
	private String emailCc;

	@Column(type = Column.Type.Text)
	private String emailBcc;

	@Column(type = Column.Type.Text)
	private String emailSubject;

	/** Short form of the subject sent with the list of mails. */
	@Column(type = Column.Type.Text)
	private String emailSubjectExtract;

	@Column(type = Column.Type.Text)
	private String emailContent;

	@Column(type = Column.Type.DateTime)
	private Date emailDate;

	@Column(type = Column.Type.Boolean, nullable = false, defaultValue = "0")
	private boolean emailHasBeenRead;

	@Column(type = Column.Type.Boolean, nullable = false, defaultValue = "0")
	private boolean emailHasHeaderBeenDownloaded;

	@Column(type = Column.Type.Boolean)
	private Boolean emailHasBeenFullyDownloaded;

	@Column(type = Column.Type.Integer)
	private Integer emailAttachmentsNumber;

	/** Number of content parts on the server, null while unknown. */
	@Column(type = Column.Type.Integer)
	private Integer emailPartNumber;

	/** Last content part downloaded, 0 or null for none. */
	@Column(type = Column.Type.Integer)
	private Integer emailLastPartLoaded;

	public Email(Context context) {
		super(context);
	}

	public static Email findEmailWithEmailId(Context context, long emailId) {
		return DatabaseManager.getEntityManager(context).getRepository(Email.class).findOneById(emailId);
	}

	public static ResultList<Email> findAllEmail(Context context) {
		return DatabaseManager.getEntityManager(context).getRepository(Email.class).findAll();
	}

	/** The attachments stored for this mail. */
	public ResultList<EmailAttachment> findEmailAttachments() {
		return DatabaseManager.getEntityManager(context).getRepository(EmailAttachment.class)
				.findBy(new com.brilazo.androidorm.Where("emailAttachmentEmailId", emailId), null);
	}

	public long getEmailId() {
		return emailId;
	}

	public Long getEmailServerId() {
		return emailServerId;
	}

	public long getEmailMailfolderId() {
		return emailMailfolderId;
	}

	/** The mailbox of the mail's folder. */
	public long getEmailMailboxId(Context context) {
		return Mailfolder.findMailfolderWithMailfolderId(context, emailMailfolderId).getMailfolderMailboxId();
	}

	public short getEmailType() {
		return emailType;
	}

	public String getEmailSender() {
		return emailSender;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public String getEmailToExtract() {
		return emailToExtract;
	}

	public String getEmailCc() {
		return emailCc;
	}

	public String getEmailBcc() {
		return emailBcc;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public String getEmailSubjectExtract() {
		return emailSubjectExtract;
	}

	public String getEmailContent() {
		return emailContent;
	}

	public Date getEmailDate() {
		return emailDate;
	}

	public boolean getEmailHasBeenRead() {
		return emailHasBeenRead;
	}

	public boolean getEmailHasHeaderBeenDownloaded() {
		return emailHasHeaderBeenDownloaded;
	}

	public Boolean getEmailHasBeenFullyDownloaded() {
		return emailHasBeenFullyDownloaded;
	}

	public Integer getEmailAttachmentsNumber() {
		return emailAttachmentsNumber;
	}

	public Integer getEmailPartNumber() {
		return emailPartNumber;
	}

	public Integer getEmailLastPartLoaded() {
		return emailLastPartLoaded;
	}

	/** "John Doe <john@doe.com>" shows as "John Doe"; a bare address shows as is. */
	static String displayName(String address) {
		if (address == null) {
			return null;
		}
		String first = address.split("[,;]")[0].trim();
		int lt = first.indexOf('<');
		if (lt > 0) {
			String name = first.substring(0, lt).trim().replace("\"", "");
			if (name.length() > 0) {
				return name;
			}
		}
		return first.replace("<", "").replace(">", "");
	}

	/** The sender's address (a reply goes to it), "@" when there is none. */
	public String getEmailSenderToDisplay() {
		return emailSender == null ? "@" : displayName(emailSender.replaceAll("(?:\"[^\"]*\"|[^<,;])*<([^>]*)>", "$1"));
	}

	public String getEmailRecipientToDisplay() {
		return displayName(emailTo != null ? emailTo : emailToExtract);
	}

	public String getEmailSubjectToDisplay() {
		if (emailSubject != null) {
			return emailSubject;
		}
		return emailSubjectExtract != null ? emailSubjectExtract : "";
	}

	/** The content as plain text (HTML mails are stripped of their markup). */
	public String getEmailContentToDisplay() {
		if (emailContent == null) {
			return "";
		}
		if (emailContent.contains("<") && emailContent.contains(">")) {
			return Html.fromHtml(emailContent).toString();
		}
		return emailContent;
	}

	public void setEmailId(long emailId) {
		dynamicSetter(emailId);
	}

	public void setEmailServerId(Long emailServerId) {
		dynamicSetter(emailServerId);
	}

	public void setEmailMailfolderId(long emailMailfolderId) {
		dynamicSetter(emailMailfolderId);
	}

	public void setEmailType(short emailType) {
		dynamicSetter(emailType);
	}

	public void setEmailSender(String emailSender) {
		dynamicSetter(emailSender);
	}

	public void setEmailTo(String emailTo) {
		dynamicSetter(emailTo);
	}

	public void setEmailToExtract(String emailToExtract) {
		dynamicSetter(emailToExtract);
	}

	public void setEmailCc(String emailCc) {
		dynamicSetter(emailCc);
	}

	public void setEmailBcc(String emailBcc) {
		dynamicSetter(emailBcc);
	}

	public void setEmailSubject(String emailSubject) {
		dynamicSetter(emailSubject);
	}

	public void setEmailSubjectExtract(String emailSubjectExtract) {
		dynamicSetter(emailSubjectExtract);
	}

	public void setEmailContent(String emailContent) {
		dynamicSetter(emailContent);
	}

	public void setEmailDate(Date emailDate) {
		dynamicSetter(emailDate);
	}

	public void setEmailHasBeenRead(boolean emailHasBeenRead) {
		dynamicSetter(emailHasBeenRead);
	}

	public void setEmailHasHeaderBeenDownloaded(boolean emailHasHeaderBeenDownloaded) {
		dynamicSetter(emailHasHeaderBeenDownloaded);
	}

	public void setEmailHasBeenFullyDownloaded(Boolean emailHasBeenFullyDownloaded) {
		dynamicSetter(emailHasBeenFullyDownloaded);
	}

	public void setEmailAttachmentsNumber(Integer emailAttachmentsNumber) {
		dynamicSetter(emailAttachmentsNumber);
	}

	public void setEmailPartNumber(Integer emailPartNumber) {
		dynamicSetter(emailPartNumber);
	}

	public void setEmailLastPartLoaded(Integer emailLastPartLoaded) {
		dynamicSetter(emailLastPartLoaded);
	}
}
