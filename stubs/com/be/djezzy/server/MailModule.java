// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers to the Be-Mail requests of unnamed/EmailModule (its class comment gives the
 * formats), for the mailboxes of the account last answered (AccountModule.mailboxes) and those added with "m a",
 * "m e" and "m o". Each mailbox starts with a few mails made from its address (not real ones);
 * a mail sent to a mailbox's own address lands in its inbox. Errors are the EmailAction codes: 3 no
 * such mailbox, 4 no such mail, 8 invalid address, 14 parameters missing, 15 mailbox already
 * configured.
 */
public class MailModule implements Module {

	public static final int NO_SUCH_MAILBOX = 3, NO_SUCH_EMAIL = 4, INVALID_ADDRESS = 8, PARAMETERS_MISSING = 14, ALREADY_CONFIGURED = 15;
	/** Characters of a mail body per part ("m d" loads parts, numbered from 0). */
	public static final int PART_SIZE = 120;
	static final Pattern ADDRESS = Pattern.compile("[^@\\s,*]+@[^@\\s,*]+\\.[A-Za-z]{2,}");
	static final String[] SUBJECTS = { "Meeting on Monday", "Your order has shipped", "Photos from the weekend", "Invoice for March",
			"Welcome to the team", "Lunch tomorrow?" };

	/** A mail of a mailbox. */
	public static final class Mail {
		public final long id;
		/** Seconds since 1970. */
		public final long date;
		public boolean read;
		public final String from, to, cc, subject, body;
		/** "PART*SIZE*MIME TYPE*NAME" lines. */
		public final List<String> attachments = new ArrayList<String>();

		Mail(long id, long date, boolean read, String from, String to, String cc, String subject, String body) {
			this.id = id;
			this.date = date;
			this.read = read;
			this.from = from;
			this.to = to;
			this.cc = cc;
			this.subject = subject;
			this.body = body;
		}

		public int parts() {
			return Math.max(1, (body.length() + PART_SIZE - 1) / PART_SIZE);
		}
	}

	/** A mailbox: server id, address, name, mails (oldest first). */
	public static final class Box {
		public final int id;
		public final String address, name;
		public final List<Mail> mails = new ArrayList<Mail>();

		Box(int id, String address, String name) {
			this.id = id;
			this.address = address;
			this.name = name;
			long now = System.currentTimeMillis() / 1000;
			int count = Derived.number(address, "mails", 4, 6);
			for (int i = 0; i < count; i++) {
				String sender = Derived.personName(address + i);
				String from = sender + " <" + sender.toLowerCase().replace(' ', '.') + "@mail.example>";
				String subject = Derived.pick(SUBJECTS, address, "subject" + i);
				StringBuilder body = new StringBuilder("Hello,\n");
				for (int line = 0; line < Derived.number(address, "lines" + i, 2, 6); line++) {
					body.append("This is line ").append(line + 1).append(" of \"").append(subject).append("\", written in ")
							.append(Derived.pick(Derived.CITIES, address, "city" + i + line)).append(".\n");
				}
				body.append("Regards,\n").append(sender);
				Mail mail = new Mail(i + 1, now - (count - i) * 5400L, i < count - 2, from, address, "", subject, body.toString());
				if (i == 1) {
					mail.attachments.add("2*" + Derived.number(address, "size", 1000, 90000) + "*application/pdf*" + subject.replace(' ', '_') + ".pdf");
				}
				mails.add(mail);
			}
		}

		public Mail mail(long id) {
			for (Mail mail : mails) {
				if (mail.id == id) {
					return mail;
				}
			}
			return null;
		}
	}

	private final AccountModule account;
	private final Map<Integer, Box> boxes = new LinkedHashMap<Integer, Box>();
	private final List<Integer> removed = new ArrayList<Integer>();

	public MailModule(AccountModule account) {
		this.account = account;
	}

	/** The mailbox of that server id (the account's mailboxes are known from the start), or null. */
	public synchronized Box box(int id) {
		addAccountBoxes();
		return boxes.get(id);
	}

	private void addAccountBoxes() {
		Matcher m = Pattern.compile("\\*([0-9]+)\\*([^*\\n]+)").matcher(account.mailboxes);
		while (m.find()) {
			int boxId = Integer.parseInt(m.group(1));
			if (!boxes.containsKey(boxId) && !removed.contains(boxId)) {
				boxes.put(boxId, new Box(boxId, (account.last == null ? "null" : account.last.phoneNumber) + "@mail.example", m.group(2)));
			}
		}
	}

	@Override
	public synchronized Answer answer(String requestContent) {
		String[] lines = requestContent.split("\n", -1);
		String[] words = lines[0].split(" ");
		String type = words.length > 1 ? words[1] : "";
		if (type.equals("a") || type.equals("e") || type.equals("o")) {
			String address = words.length > 2 ? lines[0].substring(lines[0].indexOf(' ', 2) + 1).trim() : "";
			int needed = type.equals("a") ? 3 : type.equals("e") ? 6 : 4;
			if (lines.length < needed || (!type.equals("o") && lines[1].length() == 0)) {
				return Answer.error(PARAMETERS_MISSING);
			}
			if (!ADDRESS.matcher(address).matches()) {
				return Answer.error(INVALID_ADDRESS);
			}
			addAccountBoxes();
			for (Box box : boxes.values()) {
				if (box.address.equalsIgnoreCase(address)) {
					return Answer.error(ALREADY_CONFIGURED);
				}
			}
			int id = 1;
			while (boxes.containsKey(id) || removed.contains(id)) {
				id++;
			}
			String name = lines[2].trim().length() > 0 ? lines[2].trim() : address;
			boxes.put(id, new Box(id, address, name));
			return Answer.ok(id + "*" + name);
		}
		Box box = words.length > 2 && words[2].matches("[0-9]+") ? box(Integer.parseInt(words[2])) : null;
		if (box == null) {
			return Answer.error(NO_SUCH_MAILBOX);
		}
		if (type.equals("del")) {
			boxes.remove(box.id);
			removed.add(box.id);
			return Answer.ok(new byte[0]);
		}
		if (type.equals("r")) {
			int count = words.length > 3 && words[3].matches("[0-9]+") ? Integer.parseInt(words[3]) : 10;
			StringBuilder list = new StringBuilder();
			for (int i = box.mails.size() - 1; i >= 0 && i >= box.mails.size() - count; i--) {
				Mail mail = box.mails.get(i);
				list.append(mail.id).append('*').append(mail.date).append('*').append(mail.read ? 1 : 0).append('*').append(mail.attachments.size())
						.append('*').append(mail.from).append('*').append(mail.to).append('*').append(mail.subject).append('\n');
			}
			return Answer.ok(list.toString());
		}
		if (type.equals("snd")) {
			if (lines.length < 6) {
				return Answer.error(PARAMETERS_MISSING);
			}
			return deliver(box, lines[1], lines[2], lines[4], join(lines, 5));
		}
		Mail mail = words.length > 3 && words[3].matches("[0-9]+") ? box.mail(Long.parseLong(words[3])) : null;
		if (mail == null) {
			return Answer.error(NO_SUCH_EMAIL);
		}
		if (type.equals("hd") || type.equals("s")) {
			mail.read |= type.equals("s");
			StringBuilder header = new StringBuilder();
			header.append(mail.from).append('\n').append(mail.to).append('\n').append(mail.cc).append('\n').append(mail.subject).append('\n')
					.append(mail.parts() - 1);
			for (String attachment : mail.attachments) {
				header.append('\n').append(attachment);
			}
			if (type.equals("s")) {
				header.append("\n\n").append(mail.body.substring(0, Math.min(mail.body.length(), PART_SIZE)));
			}
			return Answer.ok(header.toString());
		}
		if (type.equals("d")) {
			if (words.length < 6 || !words[4].matches("[0-9]+") || !words[5].matches("[0-9]+")) {
				return Answer.error(PARAMETERS_MISSING);
			}
			int start = Math.min(mail.body.length(), Integer.parseInt(words[4]) * PART_SIZE);
			int end = Math.max(start, Math.min(mail.body.length(), Integer.parseInt(words[5]) * PART_SIZE));
			return Answer.ok(mail.body.substring(start, end));
		}
		if (type.equals("t") || type.equals("x")) {
			box.mails.remove(mail);
			return Answer.ok(new byte[0]);
		}
		if (type.equals("rep") || type.equals("ra")) {
			if (lines.length < 6) {
				return Answer.error(PARAMETERS_MISSING);
			}
			String to = lines[1].length() > 0 ? lines[1] : mail.from.replaceAll(".*<(.*)>", "$1");
			return deliver(box, to, lines[2], lines[4], join(lines, 5));
		}
		if (type.equals("fw")) {
			if (lines.length < 5) {
				return Answer.error(PARAMETERS_MISSING);
			}
			return deliver(box, lines[1], lines[2], "Fwd: " + mail.subject, join(lines, 4) + "\n\n" + mail.body);
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}

	/** Sends a mail from the mailbox: refused when an address is not valid; a copy to itself lands in its inbox. */
	private Answer deliver(Box box, String to, String cc, String subject, String body) {
		List<String> recipients = new ArrayList<String>();
		for (String list : new String[] { to, cc }) {
			for (String address : list.split(",")) {
				if (address.trim().length() > 0) {
					recipients.add(address.trim());
				}
			}
		}
		if (recipients.isEmpty() || to.trim().length() == 0) {
			return Answer.error(PARAMETERS_MISSING);
		}
		for (String address : recipients) {
			if (!ADDRESS.matcher(address.replaceAll(".*<(.*)>", "$1")).matches()) {
				return Answer.error(INVALID_ADDRESS);
			}
		}
		for (String address : recipients) {
			if (address.equalsIgnoreCase(box.address)) {
				long id = box.mails.isEmpty() ? 1 : box.mails.get(box.mails.size() - 1).id + 1;
				box.mails.add(new Mail(id, System.currentTimeMillis() / 1000, false, box.address, to, cc, subject, body));
				break;
			}
		}
		return Answer.ok(new byte[0]);
	}

	private static String join(String[] lines, int from) {
		StringBuilder text = new StringBuilder();
		for (int i = from; i < lines.length; i++) {
			text.append(i > from ? "\n" : "").append(lines[i]);
		}
		return text.toString();
	}
}
