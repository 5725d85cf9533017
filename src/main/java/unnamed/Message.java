/*
 * Plain holder for one SMS row. fromCursor copies id, body, thread id, type and date from the
 * cursor's current row, and the caller must have positioned the cursor on that row first.
 */
package unnamed;

import android.database.Cursor;

import java.sql.Date;

public final class Message {

    public String body;
    public Date date;
    public String id;
    public String threadId;
    public int type;

    public static Message fromCursor(Cursor cursor) {
        Message msg = new Message();
        msg.id = cursor.getString(cursor.getColumnIndex("_id"));
        cursor.getString(cursor.getColumnIndex("address"));
        msg.body = cursor.getString(cursor.getColumnIndex("body"));
        msg.threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
        cursor.getInt(cursor.getColumnIndex("read"));
        msg.type = cursor.getInt(cursor.getColumnIndex("type"));
        // The date column is taken as epoch milliseconds and wrapped in java.sql.Date.
        msg.date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
        cursor.getInt(cursor.getColumnIndex("status"));
        return msg;
    }
}
