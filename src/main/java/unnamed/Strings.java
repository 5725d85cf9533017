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
	public static final int copyFailed = R.string.besms_copy_failed;
	public static final int copySucceeded = R.string.besms_copy_succeeded;
	public static final int deleteFailed = R.string.besms_delete_failed;
	public static final int draftSaved = R.string.besms_draft_saved;
	public static final int newMessageTitle = R.string.besms_new_message_title;
	public static final int noMessages = R.string.besms_no_messages;
	public static final int recipientsPrefix = R.string.besms_recipients_prefix;
	public static final int emptyMessage = R.string.besms_empty_message;
	public static final int noRecipients = R.string.besms_no_recipients;
	public static final int invalidRecipients = R.string.besms_invalid_recipients;

	private Strings() {
	}
}
