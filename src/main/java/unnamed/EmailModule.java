package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.WebViewClient;

import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.EmailAction;
import com.syvetec.android.library.bebound.database.EmailAttachment;
import com.syvetec.android.library.bebound.database.EmailDomain;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Mailfolder;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Be-Mail, module 'm'. Requests are text; MBOX is the mailbox's server id, MAIL the mail's server
 * id, lines are separated by "\n":
 * <pre>
 * m r MBOX COUNT                       the last COUNT mails of the inbox
 * m hd MBOX MAIL                       the header of a mail
 * m d MBOX MAIL FIRST LAST             content parts FIRST to LAST - 1
 * m s MBOX MAIL / m t ... / m x ...    mark read (replied with the header and part 0) / move to trash / archive
 * m snd MBOX \n TO \n CC \n BCC \n SUBJECT \n BODY          new mail
 * m rep MBOX MAIL \n TO \n CC \n BCC \n SUBJECT \n BODY     reply (m ra: reply to all)
 * m fw MBOX MAIL \n TO \n CC \n BCC \n BODY                 forward
 * m a ADDRESS \n PASSWORD \n NAME                           add a mailbox of a known domain
 * m e ADDRESS \n PASSWORD \n NAME \n SERVER \n TYPE \n USER add a mailbox on a server
 * m o ADDRESS \n DISPLAY NAME \n NAME \n TYPE               add an OAuth mailbox
 * m del MBOX                                                remove a mailbox
 * </pre>
 * Replies: a status (0, or an EmailAction error code), then for
 * <ul>
 * <li>r, and pushes of new mails: one line per mail, "MAIL*DATE*READ*ATTACHMENTS*FROM*TO*SUBJECT"
 * (DATE in seconds, READ 0 or 1, SUBJECT last as it may hold '*');</li>
 * <li>hd: "FROM \n TO \n CC \n SUBJECT \n LAST PART" (parts are numbered from 0) then one line per attachment
 * "PART*SIZE*MIME TYPE*NAME";</li>
 * <li>s: the same header, an empty line, then the text of part 0;</li>
 * <li>d: the text of the parts;</li>
 * <li>a, e, o: "MBOX*NAME" of the new mailbox.</li>
 * </ul>
 */
public class EmailModule extends ResponseHandler {

	/** Longest mail body the service takes, in characters. */
	static final int MAX_LENGTH = 2000;

	public static int getMaxLength() {
		return MAX_LENGTH;
	}

	public static boolean isWithinMaxLength(Context context, String body) {
		return body == null || body.length() <= MAX_LENGTH;
	}

	public static boolean isValidEmailAddress(String address) {
		return address != null && Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches();
	}

	/** "john@Gmail.com" gives "gmail.com"; null without a domain. */
	public static String extractEmailDomain(String address) {
		if (address == null) {
			return null;
		}
		int at = address.lastIndexOf('@');
		if (at < 0 || at == address.length() - 1) {
			return null;
		}
		return address.substring(at + 1).trim().toLowerCase(Locale.US);
	}

	/** Web client of the Google sign-in page (account type 1). */
	public static WebViewClient createOAuthClient(Activity activity, AccountAddListener listener) {
		return new AuthPageClient(listener, 1, activity);
	}

	/** Web client of the Microsoft sign-in page (account type 2). */
	public static WebViewClient createOAuthClientAlt(Context context, AccountAddListener listener) {
		return new AuthPageClient(listener, 2, context);
	}

	/* ---------------------------------------------------------------- requests */

	private static Request send(Context context, String command) {
		try {
			return RequestDispatcher.createRequest(context, command.getBytes("UTF-8"), EmailModule.class.getName(), null);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Records the action whose result the reply brings (see EmailAction.resultToString). */
	private static Request sendAction(Context context, String command, short actionType, Long emailId) {
		Request request = send(context, command);
		EmailAction action = new EmailAction(context);
		action.setEmailActionType(actionType);
		action.setEmailActionRequestId(request.getRequestId());
		action.setEmailActionEmailId(emailId);
		action.setEmailActionHasBeenPerformed(false);
		DatabaseManager.getEntityManager(context).persist(action);
		return request;
	}

	private static short mailboxServerId(Context context, long mailboxId) {
		return Mailbox.findMailboxWithMailboxId(context, mailboxId).getMailboxServerId();
	}

	/** "MBOX MAIL" of a stored mail. */
	private static String mailKey(Context context, long emailId) {
		Email email = Email.findEmailWithEmailId(context, emailId);
		return mailboxServerId(context, email.getEmailMailboxId(context)) + " " + email.getEmailServerId();
	}

	private static String text(String value) {
		return value == null ? "" : value.replace('\n', ' ');
	}

	private static String join(String[] addresses) {
		return addresses == null ? "" : AppUtils.join(addresses, ",");
	}

	public static Request requestMailboxSync(Context context, long mailboxId, int count) {
		return sendAction(context, "m r " + mailboxServerId(context, mailboxId) + " " + count,
				EmailAction.ACTION_REFRESH_MAILBOX, null);
	}

	public static Request downloadEmailHeader(Context context, long emailId) {
		return send(context, "m hd " + mailKey(context, emailId));
	}

	public static Request downloadEmail(Context context, long emailId, int firstPart, int lastPart) {
		return send(context, "m d " + mailKey(context, emailId) + " " + firstPart + " " + lastPart);
	}

	public static Request markEmailAsRead(Context context, long emailId) {
		Email email = Email.findEmailWithEmailId(context, emailId);
		email.setEmailHasBeenRead(true);
		DatabaseManager.getEntityManager(context).persist(email);
		return send(context, "m s " + mailKey(context, emailId));
	}

	public static Request trashEmail(Context context, long emailId) {
		return moveEmail(context, emailId, "t", Mailfolder.FOLDER_TRASH);
	}

	public static Request archiveEmail(Context context, long emailId) {
		return moveEmail(context, emailId, "x", Mailfolder.FOLDER_ARCHIVE);
	}

	/** Asks the server to move the mail and moves it to the same folder here. */
	private static Request moveEmail(Context context, long emailId, String command, String folderName) {
		Request request = send(context, "m " + command + " " + mailKey(context, emailId));
		Email email = Email.findEmailWithEmailId(context, emailId);
		Mailfolder folder = Mailfolder.findWithMailboxIdAndName(context, email.getEmailMailboxId(context), folderName);
		if (folder != null) {
			email.setEmailMailfolderId(folder.getMailfolderId());
			DatabaseManager.getEntityManager(context).persist(email);
		}
		return request;
	}

	public static Request sendEmail(Context context, long mailboxId, String to, String cc, String bcc, String subject, String body) {
		Email email = storeOutgoing(context, mailboxId, to, cc, subject, body);
		return sendAction(context, "m snd " + mailboxServerId(context, mailboxId) + "\n" + text(to) + "\n" + text(cc) + "\n"
				+ text(bcc) + "\n" + text(subject) + "\n" + body, EmailAction.ACTION_SEND, email.getEmailId());
	}

	/** Recipients left null keep the original mail's (the server fills them). */
	public static Request replyToEmail(Context context, long emailId, String subject, String body, boolean replyToAll,
			String[] to, String[] cc, String[] bcc) {
		Email original = Email.findEmailWithEmailId(context, emailId);
		Email email = storeOutgoing(context, original.getEmailMailboxId(context), to == null ? original.getEmailSender() : join(to),
				join(cc), subject, body);
		return sendAction(context, (replyToAll ? "m ra " : "m rep ") + mailKey(context, emailId) + "\n" + join(to) + "\n"
				+ join(cc) + "\n" + join(bcc) + "\n" + text(subject) + "\n" + body, EmailAction.ACTION_REPLY, email.getEmailId());
	}

	public static Request forwardEmail(Context context, long emailId, String to, String cc, String bcc, String body) {
		Email original = Email.findEmailWithEmailId(context, emailId);
		Email email = storeOutgoing(context, original.getEmailMailboxId(context), to, cc, original.getEmailSubjectToDisplay(), body);
		return sendAction(context, "m fw " + mailKey(context, emailId) + "\n" + text(to) + "\n" + text(cc) + "\n" + text(bcc)
				+ "\n" + body, EmailAction.ACTION_FORWARD, email.getEmailId());
	}

	/** The mail waits in the send box (type 4) until the reply says it left. */
	private static Email storeOutgoing(Context context, long mailboxId, String to, String cc, String subject, String body) {
		Email email = new Email(context);
		email.setEmailMailfolderId(Mailfolder.findWithMailboxIdAndName(context, mailboxId, Mailfolder.FOLDER_SENDBOX).getMailfolderId());
		email.setEmailType((short) 4);
		email.setEmailTo(to);
		email.setEmailCc(cc);
		email.setEmailSubject(subject);
		email.setEmailContent(body);
		email.setEmailDate(new Date());
		email.setEmailHasBeenRead(true);
		email.setEmailHasHeaderBeenDownloaded(true);
		DatabaseManager.getEntityManager(context).persist(email);
		return email;
	}

	/** A draft (type 3) is kept on the phone only. */
	public static void createDraft(Context context, long mailboxId, String to, String cc, String subject, String body) {
		Email draft = new Email(context);
		draft.setEmailType((short) 3);
		draft.setEmailHasBeenRead(true);
		draft.setEmailHasHeaderBeenDownloaded(true);
		fillDraft(context, draft, mailboxId, to, cc, subject, body);
	}

	public static void saveDraft(Context context, long draftId, long mailboxId, String to, String cc, String subject, String body) {
		fillDraft(context, Email.findEmailWithEmailId(context, draftId), mailboxId, to, cc, subject, body);
	}

	private static void fillDraft(Context context, Email draft, long mailboxId, String to, String cc, String subject, String body) {
		draft.setEmailMailfolderId(Mailfolder.findWithMailboxIdAndName(context, mailboxId, Mailfolder.FOLDER_DRAFTS).getMailfolderId());
		draft.setEmailTo(to);
		draft.setEmailCc(cc);
		draft.setEmailSubject(subject);
		draft.setEmailContent(body);
		draft.setEmailDate(new Date());
		DatabaseManager.getEntityManager(context).persist(draft);
	}

	/** Null when the address's domain is not a known one: the server details are then needed. */
	public static Request addAccount(Context context, String address, String password, String mailboxName) {
		String domain = extractEmailDomain(address);
		if (domain == null || EmailDomain.getEmailDomainWithDomainName(context, domain) == null) {
			return null;
		}
		return sendAction(context, "m a " + text(address) + "\n" + text(password) + "\n" + text(mailboxName),
				EmailAction.ACTION_ADD_MAILBOX, null);
	}

	public static Request addExtendedAccount(Context context, String address, String password, String mailboxName,
			String server, int serverType, String username) {
		return sendAction(context, "m e " + text(address) + "\n" + text(password) + "\n" + text(mailboxName) + "\n"
				+ text(server) + "\n" + serverType + "\n" + text(username), EmailAction.ACTION_ADD_MAILBOX, null);
	}

	public static Request addOAuthAccount(Context context, String address, String displayName, String mailboxName, int accountType) {
		return sendAction(context, "m o " + text(address) + "\n" + text(displayName) + "\n" + text(mailboxName) + "\n"
				+ accountType, EmailAction.ACTION_ADD_MAILBOX, null);
	}

	/** Removes the mailbox here at once and asks the server to forget it. */
	public static Request deleteMailbox(Context context, long mailboxId) {
		Request request = send(context, "m del " + mailboxServerId(context, mailboxId));
		Mailbox.findMailboxWithMailboxId(context, mailboxId).deleteEnvironmentInDatabase(context);
		return request;
	}

	/* ----------------------------------------------------------------- replies */

	@Override
	public void onDataReceived(ReceivedData data, Context context) {
		Request request = data.findRequest();
		String reply = content(data);
		if (request == null) {
			// a push: new mails of a mailbox, "MBOX" on the first line
			int eol = reply.indexOf('\n');
			if (data.getReceivedDataStatus() == 0 && eol > 0) {
				Mailbox mailbox = Mailbox.findMailboxWithMailboxServerId(context, Short.parseShort(reply.substring(0, eol).trim()));
				if (mailbox != null) {
					ArrayList<Email> mails = storeMailList(context, mailbox, reply.substring(eol + 1));
					if (!mails.isEmpty()) {
						Notification.notifyEmailPush(context, mails);
					}
				}
			}
			return;
		}
		String[] command = new String(request.getRequestContent()).split("\n", 2)[0].split(" ");
		EmailAction action = EmailAction.findWithRequestId(context, request.getRequestId());
		if (action != null) {
			action.setEmailActionResult(data.getReceivedDataStatus());
			action.setEmailActionHasBeenPerformed(true);
			DatabaseManager.getEntityManager(context).persist(action);
		}
		if (data.getReceivedDataStatus() != 0 || command.length < 2) {
			return;
		}
		String type = command[1];
		if (type.equals("r")) {
			Mailbox mailbox = Mailbox.findMailboxWithMailboxServerId(context, Short.parseShort(command[2]));
			if (mailbox != null) {
				storeMailList(context, mailbox, reply);
			}
		} else if (type.equals("hd") || type.equals("s") || type.equals("d")) {
			Email email = findMail(context, Short.parseShort(command[2]), Long.parseLong(command[3]));
			if (email == null) {
				return;
			}
			if (type.equals("s")) {
				String[] lines = reply.split("\n", -1);
				int end = Math.min(5, lines.length);
				while (end < lines.length && lines[end].length() > 0) {
					end++;
				}
				storeHeader(context, email, TextUtils.join("\n", Arrays.copyOfRange(lines, 0, end)));
				reply = TextUtils.join("\n", Arrays.copyOfRange(lines, Math.min(end + 1, lines.length), lines.length));
				email.setEmailLastPartLoaded(0);
			}
			if (type.equals("hd")) {
				storeHeader(context, email, reply);
			} else {
				int last = type.equals("s") ? 1 : Integer.parseInt(command[5]);
				email.setEmailContent((email.getEmailContent() == null || email.getEmailLastPartLoaded() == null
						|| email.getEmailLastPartLoaded() == 0 ? "" : email.getEmailContent()) + reply);
				email.setEmailLastPartLoaded(last);
				if (email.getEmailPartNumber() != null && last > email.getEmailPartNumber()) {
					email.setEmailHasBeenFullyDownloaded(true);
				}
				DatabaseManager.getEntityManager(context).persist(email);
			}
		} else if (type.equals("snd") || type.equals("rep") || type.equals("ra") || type.equals("fw")) {
			if (action != null && action.getEmailActionEmailId() != null) {
				markSent(context, Email.findEmailWithEmailId(context, action.getEmailActionEmailId()));
			}
		} else if (type.equals("a") || type.equals("e") || type.equals("o")) {
			String[] fields = reply.trim().split("\\*", 2);
			Mailbox mailbox = new Mailbox(context);
			mailbox.setMailboxServerId(Short.parseShort(fields[0]));
			mailbox.setMailboxName(fields.length > 1 ? fields[1] : new String(request.getRequestContent()).split("\n")[2]);
			mailbox.setMailboxFilteredEmailLeft(0);
			mailbox.setMailboxUnfilteredEmailLeft(0);
			mailbox.addEnvironmentInDatabase(context);
		}
	}

	@Override
	public void onDataFailed(ReceivedData data, Context context) {
		onDataReceived(data, context);
	}

	private static String content(ReceivedData data) {
		try {
			return data.getReceivedDataContent() == null ? "" : new String(data.getReceivedDataContent(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Email findMail(Context context, short mailboxServerId, long mailServerId) {
		Mailbox mailbox = Mailbox.findMailboxWithMailboxServerId(context, mailboxServerId);
		if (mailbox == null) {
			return null;
		}
		ArrayList<Email> mails = DatabaseManager.getEntityManager(context).getRepository(Email.class)
				.findBy(new Where("emailServerId", mailServerId), null).getArrayList();
		for (Email mail : mails) {
			if (mail.getEmailMailboxId(context) == mailbox.getMailboxId()) {
				return mail;
			}
		}
		return null;
	}

	/** Adds the mails of a list not stored yet to the mailbox's inbox; returns the new ones. */
	private static ArrayList<Email> storeMailList(Context context, Mailbox mailbox, String list) {
		ArrayList<Email> added = new ArrayList<Email>();
		Mailfolder inbox = Mailfolder.findWithMailboxIdAndName(context, mailbox.getMailboxId(), Mailfolder.FOLDER_INBOX);
		for (String line : list.split("\n")) {
			String[] f = line.split("\\*", 7);
			if (f.length < 7) {
				continue;
			}
			long serverId = Long.parseLong(f[0].trim());
			Email email = findMail(context, mailbox.getMailboxServerId(), serverId);
			boolean isNew = email == null;
			if (isNew) {
				email = new Email(context);
				email.setEmailServerId(serverId);
				email.setEmailMailfolderId(inbox.getMailfolderId());
				email.setEmailType((short) 1);
				email.setEmailHasHeaderBeenDownloaded(false);
				email.setEmailLastPartLoaded(0);
			}
			email.setEmailDate(new Date(Long.parseLong(f[1].trim()) * 1000L));
			email.setEmailHasBeenRead(f[2].trim().equals("1"));
			email.setEmailAttachmentsNumber(Integer.parseInt(f[3].trim()));
			email.setEmailSender(f[4]);
			email.setEmailToExtract(f[5]);
			email.setEmailSubjectExtract(f[6]);
			DatabaseManager.getEntityManager(context).persist(email);
			if (isNew) {
				added.add(email);
			}
		}
		return added;
	}

	private static void storeHeader(Context context, Email email, String header) {
		String[] lines = header.split("\n");
		if (lines.length < 5) {
			return;
		}
		email.setEmailSender(lines[0]);
		email.setEmailTo(lines[1]);
		email.setEmailCc(lines[2]);
		email.setEmailSubject(lines[3]);
		email.setEmailPartNumber(Integer.parseInt(lines[4].trim()));
		email.setEmailHasHeaderBeenDownloaded(true);
		email.setEmailAttachmentsNumber(lines.length - 5);
		DatabaseManager.getEntityManager(context).persist(email);
		DatabaseManager.getEntityManager(context).getRepository(EmailAttachment.class)
				.deleteWhere(new Where("emailAttachmentEmailId", email.getEmailId()));
		for (int i = 5; i < lines.length; i++) {
			String[] f = lines[i].split("\\*", 4);
			if (f.length < 4) {
				continue;
			}
			EmailAttachment attachment = new EmailAttachment(context);
			attachment.setEmailAttachmentEmailId(email.getEmailId());
			attachment.setEmailAttachmentPartNumber(f[0]);
			attachment.setEmailAttachmentSize(Double.parseDouble(f[1]));
			attachment.setEmailAttachmentMimeType(f[2]);
			attachment.setEmailAttachmentName(f[3]);
			DatabaseManager.getEntityManager(context).persist(attachment);
		}
	}

	/** The mail left: it moves from the send box to the sent folder (type 2). */
	private static void markSent(Context context, Email email) {
		if (email == null) {
			return;
		}
		Mailfolder sent = Mailfolder.findWithMailboxIdAndName(context, email.getEmailMailboxId(context), Mailfolder.FOLDER_SENT);
		email.setEmailMailfolderId(sent.getMailfolderId());
		email.setEmailType((short) 2);
		email.setEmailDate(new Date());
		DatabaseManager.getEntityManager(context).persist(email);
	}
}
