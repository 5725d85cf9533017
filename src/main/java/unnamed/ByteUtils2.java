package unnamed;

import android.util.Pair;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Collection;

/**
 * The "Lx" number encoding of requests and replies, and text forms of bytes for the logs.
 * <p>
 * Lx: an unsigned number in groups of 7 bits, most significant group first; every byte but the
 * last has its high bit set. 0..127 take one byte, 300 gives {0x82, 0x2C}. The readers return
 * the number of bytes read (first) and the value (second).
 */
public final class ByteUtils2 {

	private ByteUtils2() {
	}

	/* ------------------------------------------------------------------ Lx */

	public static byte[] encodeNumber(long value) {
		return encodeNumber(BigInteger.valueOf(value));
	}

	public static byte[] encodeNumber(BigInteger value) {
		if (value.signum() < 0) {
			throw new IllegalArgumentException("Lx numbers are unsigned: " + value);
		}
		int groups = Math.max(1, (value.bitLength() + 6) / 7);
		byte[] out = new byte[groups];
		for (int i = groups - 1; i >= 0; i--) {
			out[i] = (byte) (value.intValue() & 0x7f);
			if (i < groups - 1) {
				out[i] |= (byte) 0x80;
			}
			value = value.shiftRight(7);
		}
		return out;
	}

	public static byte[] toBytes(long value) {
		return encodeNumber(value);
	}

	public static byte[] toBytes(int value) {
		return encodeNumber(value);
	}

	public static byte[] intToBytes(int value) {
		return encodeNumber(value);
	}

	public static byte[] longToBytes(long value) {
		return encodeNumber(value);
	}

	/** Reads the Lx number at offset. */
	public static Pair<Integer, BigInteger> decodeLx(byte[] data, int offset) {
		BigInteger value = BigInteger.ZERO;
		int i = offset;
		while (true) {
			if (i >= data.length) {
				throw new IllegalArgumentException("Lx number cut at byte " + i);
			}
			int b = data[i++] & 0xff;
			value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
			if ((b & 0x80) == 0) {
				break;
			}
		}
		return new Pair<Integer, BigInteger>(i - offset, value);
	}

	public static Pair<Integer, BigInteger> decodeLx(byte[] data) {
		return decodeLx(data, 0);
	}

	public static Pair<Integer, BigInteger> decodeLength(byte[] data, int offset) {
		return decodeLx(data, offset);
	}

	public static Pair<Integer, BigInteger> readNumber(byte[] data, int offset) {
		return decodeLx(data, offset);
	}

	public static Pair<Integer, BigInteger> readVarint(byte[] data, int offset) {
		return decodeLx(data, offset);
	}

	/** The Lx number that starts the bytes. */
	public static long bytesToLong(byte[] data) {
		return decodeLx(data, 0).second.longValue();
	}

	/**
	 * Bytes typed in the debug tools: hexadecimal pairs ("0A FF" or "0aff") when the text is only
	 * that, else the text's UTF-8 bytes.
	 */
	public static byte[] toBytes(String text) {
		String hex = text.replace(" ", "");
		if (hex.length() > 0 && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+")) {
			byte[] out = new byte[hex.length() / 2];
			for (int i = 0; i < out.length; i++) {
				out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return out;
		}
		return text.getBytes(Charset.forName("UTF-8"));
	}

	/* ----------------------------------------------------------- for the logs */

	/** The byte as its character when printable, else its name or hex value. */
	public static String toFriendlyChar(byte b) {
		int v = b & 0xff;
		switch (v) {
		case 0:
			return "NUL";
		case '\n':
			return "\\n";
		case '\r':
			return "\\r";
		case '\t':
			return "\\t";
		case ' ':
			return "SPACE";
		default:
			return v >= 0x20 && v < 0x7f ? String.valueOf((char) v) : String.format("0x%02X", v);
		}
	}

	/** "0x41 ('A')". */
	public static String formatByte(byte b) {
		return String.format("0x%02X (%s)", b & 0xff, toFriendlyChar(b));
	}

	public static String formatBytes(Collection bytes) {
		StringBuilder sb = new StringBuilder("[");
		for (Object b : bytes) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(b == null ? "null" : formatByte((Byte) b));
		}
		return sb.append(']').toString();
	}

	public static String bytesToString(byte[] data) {
		return ByteUtils3.toDisplayString(data);
	}

	/** The bytes as signed decimal values: "[65, -1]". */
	public static String toByteString(byte[] data) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < data.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(data[i]);
		}
		return sb.append(']').toString();
	}

	/** The bytes as unsigned decimal values: "65 255". */
	public static String toIntString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(i == 0 ? "" : " ").append(data[i] & 0xff);
		}
		return sb.toString();
	}

	public static String toHexString(byte[] data) {
		return HexUtil.toHexString(data);
	}

	/** The bytes as 8 binary digits each: "01000001 11111111". */
	public static String toBitString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			String bits = Integer.toBinaryString(data[i] & 0xff);
			sb.append(i == 0 ? "" : " ").append("00000000".substring(bits.length())).append(bits);
		}
		return sb.toString();
	}
}
