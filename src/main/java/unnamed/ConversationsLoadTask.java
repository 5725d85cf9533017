/*
 * Loads the conversation list off the UI thread and hands the resulting cursor to a
 * ConversationsLoadedListener. doInBackground queries the combined mms-sms conversations provider,
 * newest first, and onPostExecute, which runs on the UI thread, passes the cursor on.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

public final class ConversationsLoadTask extends AsyncTask {
    private SmsRepository context;
    private ConversationsLoadedListener listener;

    public ConversationsLoadTask(SmsRepository context, ConversationsLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Cursor queryConversations() {
        // When the default-SMS requirement is off, the query waits half a second before it runs.
        if (!AppUtils.isDefaultSmsRequired()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        SmsRepository manager = context;
        Uri parsedUri = Uri.parse("content://mms-sms/conversations/?simple=true");
        // A null projection returns all columns; rows are ordered by date, newest first.
        Cursor cursor = manager.context.getContentResolver().query(parsedUri, null, null, null, "date DESC");
        return cursor;
    }

    protected final Object doInBackground(Object[] params) {
        return queryConversations();
    }

    protected final void onPostExecute(Object result) {
        Cursor cursor = (Cursor) result;
        super.onPostExecute(cursor);
        listener.onConversationsLoaded(cursor);
    }
}
