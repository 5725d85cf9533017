// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in answers to the SOS requests of unnamed/EmergencyAlertHelper:
 * <ul>
 * <li>"m al MBOX REASON RECIPIENTS LAT LNG" or "m al MBOX REASON RECIPIENTS\nPLACE": the alert is
 * mailed to the comma-separated recipients; the reply is how many;</li>
 * <li>"m ar MBOX 0|1 PHONE MESSAGE": the message goes to the phone number.</li>
 * </ul>
 * The alerts are kept in alerts() (nothing is really sent); an invalid address or number is refused
 * (MailModule.INVALID_ADDRESS), a missing field too (MailModule.PARAMETERS_MISSING).
 */
public class AlertModule implements Module {

	private final List<String> alerts = new ArrayList<String>();

	/** The alerts sent so far: "mail &lt;recipient&gt; &lt;text&gt;" or "sms &lt;number&gt; &lt;text&gt;". */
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
			if (!parts[4].matches("\\+?[0-9]{6,15}")) {
				return Answer.error(MailModule.INVALID_ADDRESS);
			}
			alerts.add("sms " + parts[4] + " " + parts[5]);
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
