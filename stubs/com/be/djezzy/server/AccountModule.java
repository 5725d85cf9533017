// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in answers to the account requests of unnamed/ServerResponseHandler and
 * unnamed/MilesExpiryModule: login "pw", connect "ps" and mailbox "pm" get the account lines
 * ServerResponseHandler's patterns read (mailboxes, Twitter flag, token, server, phone number,
 * server id, credit validity); "pd" and the version report "pv..." are acknowledged; a purchase
 * "pr" and a voucher "pp..." are refused (nothing is ever paid here).
 * <p>
 * The account comes from the request: "pw" and "ps" get the account of the phone named by the
 * IMEI and SIM serial lines the app writes, made on its first request: its phone number is the
 * line number "pw" sends, else "21377" and seven digits made from IMEI and serial (the number an
 * SMS would come from); token and server id are made from IMEI and serial. "pm &lt;id&gt;" gets the
 * account of that server id (one made from the id when the stand-in has none).
 */
public class AccountModule implements Module {

	/** An account as the account lines give it. */
	public static final class Account {
		public final String phoneNumber, token;
		public final long serverId;

		public Account(String phoneNumber, String token, long serverId) {
			this.phoneNumber = phoneNumber;
			this.token = token;
			this.serverId = serverId;
		}
	}

	public String mailboxes = "*1*Inbox";
	/** The server name: the app's HTTP requests then go to https://web.messaging.example. */
	public String server = "web";
	/** Credit validity sent with the account, in days from now. */
	public int validityDays = 30;
	/** The accounts by what made them: the phone ("IMEI|serial"), a server id ("id N") or a registration. */
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The account answered last (Be-Mail's mailboxes are its), null before the first. */
	public Account last;

	/** The account of the phone with this IMEI and SIM serial (the request's lines, the line number "null" when unknown). */
	public synchronized Account account(String lineNumber, String imei, String simSerial) {
		String phone = imei + "|" + simSerial;
		if (!accounts.containsKey(phone)) {
			String number = lineNumber.startsWith("+") ? lineNumber.substring(1) : lineNumber;
			long serverId = 1 + Derived.hash(phone + "|id") % 999999;
			while (byServerId(serverId) != null) {
				serverId++;
			}
			made(phone, number, serverId);
		}
		return last = accounts.get(phone);
	}

	/** A new account kept under key: the line number when it is one, else a number made from key; a token made from key. */
	private Account made(String key, String lineNumber, long serverId) {
		Account account = new Account(lineNumber.matches("[0-9]{6,15}") ? lineNumber : String.format("21377%07d", Derived.hash(key) % 10000000),
				String.format("tok%08x", Derived.hash(key + "|token")), serverId);
		keep(key, account);
		return account;
	}

	/** Keeps an account made elsewhere (a registration), for its later "pm". */
	synchronized void keep(String key, Account account) {
		accounts.put(key, account);
	}

	private Account byServerId(long serverId) {
		for (Account account : accounts.values()) {
			if (account.serverId == serverId) {
				return account;
			}
		}
		return null;
	}

	@Override
	public synchronized Answer answer(String requestContent) {
		String command = requestContent.length() < 2 ? requestContent : requestContent.substring(0, 2);
		if (command.equals("pw") || command.equals("ps")) {
			// "pw": line 6 the line number, 14 the IMEI, 15 the SIM serial; "ps": 11 the IMEI, 12 the serial
			String[] lines = requestContent.substring(Math.min(3, requestContent.length())).split("\n", -1);
			int imei = command.equals("pw") ? 14 : 11;
			if (lines.length < imei + 2) {
				return Answer.error(Answer.REFUSED);
			}
			return accountLines(account(command.equals("pw") ? lines[6] : "null", lines[imei], lines[imei + 1]));
		}
		if (command.equals("pm")) {
			String id = requestContent.substring(2).trim();
			if (!id.matches("[0-9]{1,18}")) {
				return Answer.error(Answer.REFUSED);
			}
			long serverId = Long.parseLong(id);
			last = byServerId(serverId);
			return accountLines(last != null ? last : (last = made("id " + id, "null", serverId)));
		}
		if (command.equals("pd") || command.equals("pv")) {
			return Answer.ok(new byte[0]);
		}
		if (command.equals("pr") || command.equals("pp")) {
			return Answer.error(Answer.REFUSED);
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}

	private Answer accountLines(Account account) {
		long validity = System.currentTimeMillis() / 1000 + validityDays * 86400L;
		return Answer.ok("e" + mailboxes + "\nr0\n" + account.token + "\n" + server + "\ndz\n" + account.phoneNumber
				+ "\n1 ok\n0 0\n" + account.serverId + "\n" + validity);
	}
}
