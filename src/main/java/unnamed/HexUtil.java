package unnamed;

import android.util.Pair;

import java.io.UnsupportedEncodingException;

/**
 * Hexadecimal forms of byte arrays and reading of text fields in request and reply bytes.
 */
public final class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexUtil() {
	}

	/** Two upper-case digits per byte, no separator: {0x0A, 0xFF} gives "0AFF". */
	public static String toHexString(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
			out[2 * i + 1] = DIGITS[data[i] & 0x0f];
		}
		return new String(out);
	}

	/** Classic dump: offset, 16 bytes in hex, then the printable characters. */
	public static String formatHexDump(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int line = 0; line < data.length; line += 16) {
			sb.append(String.format("%08X  ", line));
			StringBuilder chars = new StringBuilder();
			for (int i = line; i < line + 16; i++) {
				if (i < data.length) {
					int v = data[i] & 0xff;
					sb.append(DIGITS[v >> 4]).append(DIGITS[v & 0x0f]).append(' ');
					chars.append(v >= 0x20 && v < 0x7f ? (char) v : '.');
				} else {
					sb.append("   ");
				}
			}
			sb.append(' ').append(chars).append('\n');
		}
		return sb.toString();
	}

	/**
	 * The text of length bytes from offset, one character per byte (ISO-8859-1: the CharTable status
	 * characters beyond ASCII fit one byte); first is the number of bytes read.
	 */
	public static Pair<Integer, String> readTextField(byte[] data, int offset, int length) {
		int end = Math.min(data.length, offset + length);
		try {
			return new Pair<Integer, String>(end - offset, new String(data, offset, end - offset, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The command of a request: its first characters ("pw", "pm"...). */
	public static Pair<Integer, String> parseHeader(byte[] data, int offset, int length) {
		return readTextField(data, offset, length);
	}
}
