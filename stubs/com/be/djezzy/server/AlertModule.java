// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in answers to the SOS requests of unnamed/EmergencyAlertHelper:
 * <ul>
 * <li>"m al MBOX REASON RECIPIENTS LAT LNG" or "m al MBOX REASON RECIPIENTS\nPLACE": the alert is
 * mailed to the comma-separated recipients; the reply is how many;</li>
 * <li>"m ar MBOX 0|1 ADDRESS NAME" (unnamed/EmergencyAlertHelper.sendArRequestZero/One): the
 * contact at the address is told by mail that the user added (0) or removed (1) them, under that
 * name, as an emergency contact.</li>
 * </ul>
 * The alerts are kept in alerts() (nothing is really sent); an invalid address is refused
 * (MailModule.INVALID_ADDRESS), a missing field too (MailModule.PARAMETERS_MISSING).
 */
public class AlertModule implements Module {

	private final List<String> alerts = new ArrayList<String>();

	/** The mails sent so far: "mail &lt;recipient&gt; reason ..." or "mail &lt;recipient&gt; added|removed &lt;name&gt;". */
	public synchronized List<String> alerts() {
		return new ArrayList<String>(alerts);
	}

	@Override
	public synchronized Answer answer(String requestContent) {
		String[] lines = requestContent.split("\n", 2);
		String[] words = lines[0].split(" ");
		if (words[1].equals("ar")) {
			String[] parts = requestContent.split(" ", 6);
			if (parts.length < 6 || !parts[3].matches("[01]")) {
				return Answer.error(MailModule.PARAMETERS_MISSING);
			}
			if (!MailModule.ADDRESS.matcher(parts[4]).matches()) {
				return Answer.error(MailModule.INVALID_ADDRESS);
			}
			alerts.add("mail " + parts[4] + (parts[3].equals("0") ? " added " : " removed ") + parts[5]);
			return Answer.ok(new byte[0]);
		}
		String where;
		if (lines.length == 2 && words.length == 5) {
			where = lines[1];
		} else if (lines.length == 1 && words.length == 7) {
			where = words[5] + "," + words[6];
		} else {
			return Answer.error(MailModule.PARAMETERS_MISSING);
		}
		String[] recipients = words[4].split(",");
		for (String recipient : recipients) {
			if (!MailModule.ADDRESS.matcher(recipient.trim()).matches()) {
				return Answer.error(MailModule.INVALID_ADDRESS);
			}
		}
		for (String recipient : recipients) {
			alerts.add("mail " + recipient.trim() + " reason " + words[3] + " at " + where);
		}
		return Answer.ok(String.valueOf(recipients.length));
	}
}
