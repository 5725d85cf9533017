package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

/**
 * Removes from the phone's SMS store the messages exchanged with the service's addresses
 * (requests and replies). Changing the store needs the app to be the default SMS app.
 */
public final class SmsCleanupTask extends AsyncTask<Void, CleanupProgress, Integer> {

	private static final Uri SMS_URI = Uri.parse("content://sms");

	private Context context;
	/** the addresses whose messages go */
	public List addresses;
	public CleanupListener listener;

	public SmsCleanupTask(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Starts the cleanup in the background. */
	public final void execute() {
		super.execute();
	}

	@Override
	protected final void onPreExecute() {
		if (listener != null)
			listener.onStart();
	}

	@Override
	protected final Integer doInBackground(Void... params) {
		ContentResolver resolver = context.getContentResolver();
		CleanupProgress progress = new CleanupProgress();
		progress.state = "scanning";
		Cursor cursor = resolver.query(SMS_URI, new String[] { "_id", "address" }, null, null, null);
		if (cursor == null)
			return Integer.valueOf(0);
		try {
			progress.total = cursor.getCount();
			while (cursor.moveToNext()) {
				progress.scanned++;
				String address = cursor.getString(1);
				if (address != null && addresses != null && addresses.contains(address)) {
					progress.matched++;
					progress.deleted += resolver.delete(SMS_URI, "_id = ?", new String[] { cursor.getString(0) });
				}
				publishProgress(progress);
			}
		} finally {
			cursor.close();
		}
		progress.state = "done";
		return Integer.valueOf(progress.deleted);
	}

	@Override
	protected final void onProgressUpdate(CleanupProgress... values) {
		if (listener != null)
			listener.onProgress(values[0]);
	}

	@Override
	protected final void onPostExecute(Integer removed) {
		if (listener != null)
			listener.onFinish(removed.intValue());
	}
}
