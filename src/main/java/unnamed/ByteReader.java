/*
 * Reads values one at a time from the byte content of a single received response, for use by
 * ResponseParser. position is the next unread index and opCount counts the values returned so far.
 * ResponseParser also advances both fields directly, so the two classes share this cursor state.
 * When a ValidationLog is given, each read appends trace lines to it.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.ReceivedData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ByteReader {

	final byte[] content;
	int position;
	/**
	 * Incremented once per value returned; ResponseValidator reports count + 1 as the value that
	 * was being read when a read failed.
	 */
	int opCount;
	private final ValidationLog log;

	public ByteReader(ReceivedData data, ValidationLog log) {
		this.content = data.getReceivedDataContent();
		this.position = 0;
		this.opCount = 0;
		this.log = log;
	}

	void requireNext(String name) throws SyntaxValidationException {
		if( !hasNext() ) {
			ResponseValidator.throwSyntaxError("Expected a " + name + ", found nothing");
		}
	}

	/**
	 * Returns the bytes from position up to, but not including, the first stop byte, and leaves
	 * position on that byte so the next read sees it. If stopOnAnyByte is true or there are no
	 * stop bytes, reaching the end of content also ends the string; otherwise reaching the end is
	 * a syntax error. Example: content "ab;c" at position 0 with stop byte ';' gives "ab" and sets
	 * position to 2.
	 */
	public final String nextString(boolean stopOnAnyByte, Byte...stopOnBytes) throws SyntaxValidationException {

		if( stopOnAnyByte || stopOnBytes == null || stopOnBytes.length == 0 ) {
			stopOnAnyByte = true;
		} else {
			requireNext("String");
		}

		List bytes = stopOnBytes == null ? new ArrayList() : Arrays.asList(stopOnBytes);

		logLine("nextString(stopAtEnd = " + stopOnAnyByte + ", endBytes = " + ByteUtils2.formatBytes(bytes) + ")", false);

		int stopIndex = position;
		while( (stopOnAnyByte && stopIndex < content.length) || !stopOnAnyByte ) {
			if( stopIndex >= content.length ) {
				ResponseValidator.throwSyntaxError("Expected one of " + ByteUtils2.formatBytes(bytes) + ", found end of data");
			}
			byte c = content[stopIndex];
			if( bytes.contains(c) ) break;
			stopIndex++;
		}
		if( stopIndex == position ) {
			++opCount;
			logReturn("");
			return "";
		} else {
			byte[] append = new byte[stopIndex - position];
			System.arraycopy(content, position, append, 0, stopIndex - position);
			logLine("    read " + append.length + " bytes", false);
			position = stopIndex;
			String string = new String(append);
			++opCount;
			logReturn(string);
			return string;
		}
	}

	/**
	 * Narrows by keeping the low-order bits, so 300 as Short stays 300 but 70000 becomes 4464; any
	 * other class gets the BigInteger itself.
	 */
	static Number toNumber(BigInteger v, Class t) {
		if( t == Integer.class ) {
			return v.intValue();
		} else if( t == Long.class ) {
			return v.longValue();
		} else if( t == Short.class ) {
			return v.shortValue();
		} else {
			return v;
		}
	}

	/**
	 * Each line is indented by four spaces, and a separator line marks the end of one read.
	 */
	void logLine(String line, boolean separator) {
		if( log != null ) {
			log.trace.add("    " + line);
			if( separator ) {
				log.trace.add("---");
			}
		}
	}

	void logReturn(String value) {
		logLine("returning " + value, true);
	}

	void logByte(byte c) {
		logReturn(ByteUtils2.formatByte(c));
	}

	public final boolean hasNext() {
		return position < content.length;
	}

}
