/*
 * Loads one thread's SMS messages off the UI thread and hands the cursor to a
 * MessagesLoadedListener. doInBackground runs the query and onPostExecute, on the UI thread,
 * passes the result on.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

public final class MessagesLoadTask extends AsyncTask {
    private SmsRepository context;
    private MessagesLoadedListener listener;
    private String threadId;

    public MessagesLoadTask(SmsRepository context, String threadId, MessagesLoadedListener listener) {
        this.context = context;
        this.listener = listener;
        this.threadId = threadId;
    }

    private Cursor queryMessages() {
        // When the default-SMS requirement is off, the query waits half a second first.
        if (!AppUtils.isDefaultSmsRequired()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        SmsRepository manager = context;
        final String threadId = this.threadId;
        Uri uri = Uri.parse("content://sms/");

        // The thread id is bound as a selection argument rather than joined into the SQL. Rows
        // whose type is 3 are left out, and messages come oldest first.
        Cursor cursor = manager.context.getContentResolver().query(uri, null, "thread_id = ? AND type<> 3 ",
                new String [] {threadId}, "date ASC");
        return cursor;
    }

    protected final Object doInBackground(Object[] params) {
        return queryMessages();
    }

    protected final void onPostExecute(Object result) {
        Cursor cursor = (Cursor) result;
        super.onPostExecute(cursor);
        listener.onMessagesLoaded(cursor);
    }
}
