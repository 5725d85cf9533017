// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

/**
 * Stand-in answers to the account requests beyond AccountModule's:
 * <ul>
 * <li>"pc &lt;email&gt;\n&lt;password&gt;" (unnamed/ServerResponseHandler.sendPcCommand) changes the
 * account's email and password: refused unless the email is an address and the password is
 * given;</li>
 * <li>the registration "pw &lt;phone&gt;\n&lt;pseudo&gt;\n&lt;email&gt;\n..." of
 * unnamed/RegistrationRequestBuilder gets the account lines of AccountModule for a new account:
 * the phone number sent (a number "999..." made from the request when it is not digits), the first
 * email address of the request as its mailbox, and a token and server id made from the request
 * (AccountModule keeps the account for its "pm"). The login "pw null\n..." (no phone) is
 * AccountModule's.</li>
 * </ul>
 */
public class AccountExtrasModule implements Module {

	private final AccountModule account;
	/** The email and password of the last accepted "pc". */
	public String email, password;
	/** Token and server id of the last registration. */
	public String registeredToken;
	public long registeredServerId;

	public AccountExtrasModule(AccountModule account) {
		this.account = account;
	}

	/** The phone number a registration gets: the one sent when it is digits, else "999" and nine digits made from the request. */
	public static String phoneNumber(String requestContent) {
		String phone = requestContent.substring(3).split("\n")[0].trim();
		return phone.matches("[0-9]{6,15}") ? phone : String.format("999%09d", Derived.hash(requestContent) % 1000000000);
	}

	@Override
	public synchronized Answer answer(String requestContent) {
		if (requestContent.startsWith("pc")) {
			String[] lines = requestContent.substring(2).trim().split("\n", 2);
			if (lines.length < 2 || !MailModule.ADDRESS.matcher(lines[0].trim()).matches() || lines[1].trim().length() == 0) {
				return Answer.error(Answer.REFUSED);
			}
			email = lines[0].trim();
			password = lines[1];
			return Answer.ok(new byte[0]);
		}
		String[] lines = requestContent.length() > 3 ? requestContent.substring(3).split("\n") : new String[] { "null" };
		if (lines[0].trim().equals("null")) {
			return account.answer(requestContent);
		}
		String mailbox = null;
		for (int i = 0; i < Math.min(3, lines.length) && mailbox == null; i++) {
			if (MailModule.ADDRESS.matcher(lines[i].trim()).matches()) {
				mailbox = lines[i].trim();
			}
		}
		if (mailbox == null) {
			return Answer.error(Answer.REFUSED);
		}
		registeredToken = "tok" + Derived.hash(requestContent);
		registeredServerId = 1000 + Derived.hash(requestContent + "id") % 9000;
		account.keep("registration " + registeredServerId, new AccountModule.Account(phoneNumber(requestContent), registeredToken, registeredServerId));
		long validity = System.currentTimeMillis() / 1000 + account.validityDays * 86400L;
		return Answer.ok("e*1*" + mailbox + "\nr0\n" + registeredToken + "\n" + account.server + "\ndz\n" + phoneNumber(requestContent)
				+ "\n1 ok\n0 0\n" + registeredServerId + "\n" + validity);
	}
}
