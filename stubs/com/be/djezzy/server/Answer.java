// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.nio.charset.Charset;

/**
 * A module's answer to one request: its status (an index of the app's CharTable, 0 = ok) and
 * its content.
 */
public final class Answer {

	public static final int OK = 0;
	/** Refused: not paid, voucher not valid (the code the purchase screens read as a failure). */
	public static final int REFUSED = 1;
	/** The server does not know the request. */
	public static final int UNKNOWN_REQUEST = 2;

	public final int status;
	public final byte[] content;

	public Answer(int status, byte[] content) {
		this.status = status;
		this.content = content;
	}

	public static Answer ok(byte[] content) {
		return new Answer(OK, content);
	}

	public static Answer ok(String content) {
		return ok(content.getBytes(Charset.forName("UTF-8")));
	}

	public static Answer error(int status) {
		return new Answer(status, new byte[0]);
	}
}
