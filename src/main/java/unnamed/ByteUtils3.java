package unnamed;

/**
 * Text forms of reply bytes for the logs, and numbers written in CharTable characters.
 */
public final class ByteUtils3 {

	private ByteUtils3() {
	}

	/**
	 * A number written with CharTable characters, most significant first, each worth its code
	 * (base 128): "A" is 65, "@A" is 65 too, "!@" is 33 * 128.
	 */
	public static long decodeLong(String text) {
		long value = 0;
		for (int i = 0; i < text.length(); i++) {
			int code = CharTable.indexOf(text.charAt(i));
			if (code < 0) {
				throw new NumberFormatException("Not a CharTable character: " + text.charAt(i));
			}
			value = value * 128 + code;
		}
		return value;
	}

	public static String toHex(byte[] data) {
		return HexUtil.toHexString(data);
	}

	/** Each byte as its character when printable, else as [hex]. */
	public static String toDisplayString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (byte b : data) {
				int v = b & 0xff;
				if (v >= 0x20 && v < 0x7f) {
					sb.append((char) v);
				} else {
					sb.append('[').append(String.format("%02X", v)).append(']');
				}
			}
		}
		return sb.toString();
	}
}
