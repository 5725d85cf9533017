package unnamed;

import java.util.TimeZone;

/**
 * The Hijri calendar in its tabular (arithmetic) form: 30-year cycles with 11 leap years, epoch
 * 1 Muharram 1 = 16 July 622 (Julian). Days are those of the device time zone.
 */
public final class PrayerCity {
	private static final PrayerCity INSTANCE = new PrayerCity();

	/** Julian day number of 1 Muharram 1. */
	private static final long EPOCH_JDN = 1948440L;

	/** Julian day number of 1 January 1970. */
	private static final long UNIX_EPOCH_JDN = 2440588L;

	public static PrayerCity getInstance() {
		return INSTANCE;
	}

	/**
	 * @return year, month (1 to 12) and day of month of the local day holding the instant
	 */
	final int[] hijriDate(long millis) {
		long jdn = (long) Math.floor((millis + TimeZone.getDefault().getOffset(millis)) / 86400000.0) + UNIX_EPOCH_JDN;
		int year = (int) Math.floor((30.0 * (jdn - EPOCH_JDN) + 10646) / 10631);
		int month = (int) Math.min(12, Math.ceil((jdn - 29 - dayNumber(year, 1, 1)) / 29.5) + 1);
		int day = (int) (jdn - dayNumber(year, month, 1) + 1);
		return new int[] { year, month, day };
	}

	/** Julian day number of a Hijri date. */
	private static long dayNumber(int year, int month, int day) {
		return day + (long) Math.ceil(29.5 * (month - 1)) + (year - 1) * 354L
				+ (long) Math.floor((3 + 11 * year) / 30.0) + EPOCH_JDN - 1;
	}
}
