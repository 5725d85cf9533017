package unnamed;

/**
 * The 128 characters of the GSM 03.38 default alphabet, in code order: the characters an SMS
 * carries as is. The server writes small numbers (reply status, Twitter ids and dates) as
 * characters of this table, a character standing for its index.
 */
public final class CharTable {

	public static final char[] table = {
		'@', '\u00A3', '$', '\u00A5', '\u00E8', '\u00E9', '\u00F9', '\u00EC', '\u00F2', '\u00C7', '\n', '\u00D8', '\u00F8', '\r', '\u00C5', '\u00E5',
		'\u0394', '_', '\u03A6', '\u0393', '\u039B', '\u03A9', '\u03A0', '\u03A8', '\u03A3', '\u0398', '\u039E', '\u001B', '\u00C6', '\u00E6', '\u00DF', '\u00C9',
		' ', '!', '"', '#', '\u00A4', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/',
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', ';', '<', '=', '>', '?',
		'\u00A1', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
		'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '\u00C4', '\u00D6', '\u00D1', '\u00DC', '\u00A7',
		'\u00BF', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
		'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '\u00E4', '\u00F6', '\u00F1', '\u00FC', '\u00E0'
	};

	private CharTable() {
	}

	/** The code of c, or -1 when c is not in the table. */
	static int indexOf(char c) {
		for (int i = 0; i < table.length; i++) {
			if (table[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
