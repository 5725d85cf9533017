/*
 * Searches SMS bodies for a substring off the main thread and passes the resulting cursor to a
 * ResultListener when done. The SmsRepository only supplies its context for the content resolver.
 * The cursor is handed over open, newest messages first.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

public final class SearchSmsTask extends AsyncTask {

    /**
     * Takes the first parameter as the search term and ignores any other entries.
     */
    @Override
    protected final Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        CharSequence query = params[0];
        ContentResolver contentResolver = repository.context.getContentResolver();
        // Single quotes are doubled so the term stays inside its SQL literal, e.g. O'Neil becomes
        // O''Neil. The surrounding % wildcards then match the term anywhere in the body.
        CharSequence escapedQuery = query.toString().replaceAll("'", "''");
        escapedQuery.toString();
        String[] projection = { "_id", "address", "date", "thread_id", "type", "body", "read", "status" };
        String selection = String.format("body LIKE '%s%s%s' ", "%", escapedQuery, "%");
        Cursor cursor = contentResolver.query(Uri.parse("content://sms/"), projection, selection, null,
                                              "date DESC");
        // Iterating to the end leaves the cursor after its last row when it is delivered.
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("_id"));
            cursor.getString(cursor.getColumnIndex("body"));
            cursor.getString(cursor.getColumnIndex("address"));
        }
        return cursor;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Cursor cursor = (Cursor) obj;
        super.onPostExecute(cursor);
        listener.onResult(cursor);
    }

    private ResultListener listener;
    private SmsRepository repository;

    public SearchSmsTask(SmsRepository smsRepository,
                         ResultListener listener) {
        this.repository = smsRepository;
        this.listener = listener;
    }
}
