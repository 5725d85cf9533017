package unnamed;

/**
 * Prints an instant as a Hijri date. In the pattern a run of d, M or y prints the day, month or
 * year as digits, zero-padded to the run's length ("dd/MMM/yyyy" gives "07/009/1436"); any
 * other character is copied as it is.
 */
public final class HijriDateFormatter {
	private final String pattern;
	private final PrayerCity calendar;

	private HijriDateFormatter(String pattern, PrayerCity calendar) {
		this.pattern = pattern;
		this.calendar = calendar;
	}

	public static HijriDateFormatter forPattern(String pattern) {
		return new HijriDateFormatter(pattern, PrayerCity.getInstance());
	}

	public HijriDateFormatter withChronology(PrayerCity calendar) {
		return new HijriDateFormatter(pattern, calendar);
	}

	public String print(long millis) {
		int[] date = calendar.hijriDate(millis);
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			int end = i;
			while (end < pattern.length() && pattern.charAt(end) == c) {
				end++;
			}
			int value;
			if (c == 'y') {
				value = date[0];
			} else if (c == 'M') {
				value = date[1];
			} else if (c == 'd') {
				value = date[2];
			} else {
				sb.append(pattern, i, end);
				i = end;
				continue;
			}
			String digits = String.valueOf(value);
			for (int k = digits.length(); k < end - i; k++) {
				sb.append('0');
			}
			sb.append(digits);
			i = end;
		}
		return sb.toString();
	}
}
