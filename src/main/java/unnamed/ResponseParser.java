/*
 * Builds a JSONObject from a response by reading typed values through a shared ByteReader and
 * storing each result according to the current nesting state. Read methods advance the reader and
 * count each value. Put methods send a value to top-level output, to an open array, or to an
 * object inside that array. beginArray opens an array and endArray attaches it to output. Objects
 * exist only between beginObject and endObject inside an open array, so these calls must be paired
 * in that order, and only one level of nesting is supported.
 */
package unnamed;

import android.util.Pair;

import com.syvetec.android.library.bebound.database.ReceivedData;

import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

	public final ByteReader reader;
	public final JSONObject output;
	final ValidationLog log;
	private JSONObject currentObject;
	private JSONArray currentArray;
	private String currentKey;

	public ResponseParser(ReceivedData data, ValidationLog log) {
		this.reader = new ByteReader(data, log);
		this.output = new JSONObject();
		this.log = log;
		this.currentObject = null;
		this.currentArray = null;
		this.currentKey = null;
	}

	/*
	 * Put methods (high level methods)
	 */
	public void putValue(String key, Object value) {
		// Target order: the open object, else the open array (where the key is ignored), else
		// top-level output. A failing put is printed and the value is dropped.
		log.trace.add("adding parsed value : " + key + " : " + value.toString());
		log.trace.add("---------");
		try {
			if( currentObject != null ) {
				currentObject.put(key, value);
			} else if( currentArray != null ) {
				currentArray.put(value);
			} else {
				output.put(key, value);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	public final void putBoolean(String key, boolean value) {
		putValue(key, Boolean.valueOf(value));
	}

	public final void putInt(String key, int value) {
		putValue(key, Integer.valueOf(value));
	}

	public final void putLong(String key, long value) {
		putValue(key, Long.valueOf(value));
	}

	/**
	 * An empty name leaves the state untouched, so following values still go to the previous
	 * target.
	 */
	public final void beginArray(String arrayName) {
		if( arrayName.length() != 0 ) {
			currentKey = arrayName;
			currentArray = new JSONArray();
			currentObject = null;
		}
	}

	/**
	 * Attaches the array to output under its key, replacing any earlier value for that key, then
	 * returns to top level.
	 */
	public final void endArray() {
		try {
			output.put(currentKey, currentArray);
			currentKey = null;
			currentArray = null;
			currentObject = null;
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outside an array this does nothing, so following values go straight to output.
	 */
	public final void beginObject() {
		if( currentArray != null ) {
			currentObject = new JSONObject();
		}
	}

	/**
	 * At top level this only clears the object. Inside an array it appends the object as the next
	 * element and leaves the array open for more.
	 */
	public final void endObject() {
		if( currentArray == null ) {
			currentObject = null;
		} else {
			currentArray.put(currentObject);
			currentObject = null;
		}
	}

	/*
	 * Read methods (low level methods)
	 */

	public final byte nextByte() throws SyntaxValidationException {

		reader.logLine("nextByte()", false);

		reader.requireNext("byte");

		// The post-increment reads the current byte and moves past it in one step.
		byte b = reader.content[reader.position++];
		++reader.opCount;

		reader.logByte(b);

		return b;

	}

	public final Number nextByteAs(Class clazz) throws SyntaxValidationException {
		reader.logLine("nextByte(" + clazz.getSimpleName() + ".class)", false);

		reader.requireNext("byte");

		// Masking with 0xff gives the unsigned value, so byte -1 becomes 255.
		BigInteger i = BigInteger.valueOf(Byte.valueOf(reader.content[reader.position++]) & 0xff);
		++reader.opCount;

		Number n = ByteReader.toNumber(i, clazz);
		reader.logReturn(n.toString());

		return n;
	}

	public final String nextString() throws SyntaxValidationException {
		// An empty stop list makes the reader take every remaining byte.
		return reader.nextString(true, new Byte[0]);
	}

	public final int getCount() {
		return reader.opCount;
	}

	/**
	 * Peeks without advancing the reader or counting a value.
	 */
	public final boolean isNextByte(byte expectedByte) {
		boolean bool = reader.hasNext() && expectedByte == reader.content[reader.position];
		reader.logLine(
			"isNextByte() = " + String.valueOf(bool) +
				(bool ? "" : (reader.hasNext() ? ", is " + ByteUtils2.formatByte(reader.content[reader.position]) : ", but no next value")), true);
		return bool;
	}

	/**
	 * Reads an Lx-encoded number.
	 */
	public final Number nextEncodedNumber(Class clazz) throws SyntaxValidationException {
		reader.logLine("nextLx(" + clazz.getSimpleName() + ".class)", false);

		reader.requireNext("Lx-encoded");

		// first is the number of bytes the encoding occupied and is added to position; second is
		// the decoded value.
		Pair<Integer, BigInteger> pair = ByteUtils2.decodeLx(reader.content, reader.position);
		reader.position += pair.first;

		reader.logLine("    read " + pair.first + " bytes", false);

		Number n = ByteReader.toNumber(pair.second, clazz);
		++reader.opCount;

		reader.logReturn(n.toString());

		return n;
	}

	public final String nextStringWithEnd(boolean haltAtEndIfSomeBytes, Byte...endBytes) throws SyntaxValidationException {
		return reader.nextString(haltAtEndIfSomeBytes, endBytes);
	}

	public final void expectByte(byte expected) throws SyntaxValidationException {
		reader.logLine("nextByte(expectedByte = " + ByteUtils2.formatByte(expected) + ")", false);

		if( !reader.hasNext() ) {
			ResponseValidator.throwSyntaxError("Expected a byte with value " + ByteUtils2.formatByte(expected) + ", found nothing");
		}

		// The byte is consumed before the comparison, so on a mismatch position is already past
		// it. opCount grows only on a match.
		byte next = reader.content[reader.position++];
		if( next != expected ) {
			ResponseValidator.throwSyntaxError("Expected byte " + expected + ", found " + ByteUtils2.formatByte(next));
		}

		++reader.opCount;
		reader.logByte(next);
	}

}
