// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import unnamed.ByteUtils2;

/**
 * A module whose requests or replies are bytes (Lx numbers, raw id bytes, separators 2 and 3):
 * it answers from the request's raw content and channel, and builds its reply with Bytes.
 */
public abstract class BinaryModule implements Module {

	static final Charset UTF8 = Charset.forName("UTF-8");

	@Override
	public final Answer answer(String requestContent) {
		return answer(requestContent.getBytes(UTF8), false);
	}

	@Override
	public final Answer answer(MessagingServer.Incoming request) {
		return answer(request.contentBytes, request.bySms);
	}

	/** The answer to the request's raw content; bySms when it came by SMS. */
	protected abstract Answer answer(byte[] content, boolean bySms);

	/** The text of content from offset to its end. */
	static String text(byte[] content, int offset) {
		return offset >= content.length ? "" : new String(content, offset, content.length - offset, UTF8);
	}

	/** Reply bytes in the making. */
	static final class Bytes {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Bytes lx(long value) {
			byte[] b = ByteUtils2.encodeNumber(value);
			out.write(b, 0, b.length);
			return this;
		}

		Bytes b(int value) {
			out.write(value);
			return this;
		}

		Bytes text(String value) {
			byte[] b = value.getBytes(UTF8);
			out.write(b, 0, b.length);
			return this;
		}

		byte[] toBytes() {
			return out.toByteArray();
		}
	}
}
