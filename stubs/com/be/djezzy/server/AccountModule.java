// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

/**
 * Stand-in answers to the account requests of unnamed/ServerResponseHandler and
 * unnamed/MilesExpiryModule: login "pw", connect "ps" and mailbox "pm" get the account lines
 * ServerResponseHandler's patterns read (mailboxes, Twitter flag, token, server, phone number,
 * server id, credit validity); "pd" and the version report "pv..." are acknowledged; a purchase
 * "pr" and a voucher "pp..." are refused (nothing is ever paid here).
 */
public class AccountModule implements Module {

	public String mailboxes = "*1*Inbox";
	public String token = "tok42stand";
	/** The server name: the app's HTTP requests then go to https://web.messaging.example. */
	public String server = "web";
	public String phoneNumber = "213770000001";
	public long serverId = 42;
	/** Credit validity sent with the account, in days from now. */
	public int validityDays = 30;

	@Override
	public Answer answer(String requestContent) {
		String command = requestContent.length() < 2 ? requestContent : requestContent.substring(0, 2);
		if (command.equals("pw") || command.equals("ps") || command.equals("pm")) {
			long validity = System.currentTimeMillis() / 1000 + validityDays * 86400L;
			return Answer.ok("e" + mailboxes + "\nr0\n" + token + "\n" + server + "\ndz\n" + phoneNumber
					+ "\n1 ok\n0 0\n" + serverId + "\n" + validity);
		}
		if (command.equals("pd") || command.equals("pv")) {
			return Answer.ok(new byte[0]);
		}
		if (command.equals("pr") || command.equals("pp")) {
			return Answer.error(Answer.REFUSED);
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}
}
