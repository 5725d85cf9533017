package unnamed;

import com.be.djezzy.R;

/**
 * String resources named by the Be-Find and Be-SMS code.
 */
public final class Strings {

	public static final int default_unit_system = R.string.unit_system;
	public static final int unit_meters = R.string.unit_meters;
	public static final int unit_feet = R.string.unit_feet;
	public static final int unit_kilometers = R.string.unit_kilometers;
	public static final int unit_miles = R.string.unit_miles;
	public static final int find_history_text = R.string.find_history_text;
	public static final int find_notification_text = R.string.find_notification_text;

	private Strings() {
	}
}
