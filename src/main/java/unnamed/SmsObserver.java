package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches content://sms/ and tells the screen in front (threadListener) which thread changed: the
 * thread of the newest message.
 */
public final class SmsObserver extends ContentObserver {

	/**
	 * Set by the conversation list and the conversation screen when they come to the front.
	 */
	public static ThreadChangeListener threadListener;

	private Context context;

	public SmsObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (threadListener == null) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"), new String[]{"thread_id"},
				null, null, "date DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				threadListener.onThreadChanged(cursor.getString(0));
			}
			cursor.close();
		}
	}
}
