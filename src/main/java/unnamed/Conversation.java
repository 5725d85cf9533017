/*
 * Holds one message thread read from a conversations cursor. fromCursor copies the row's scalar
 * columns and keeps the raw space-separated recipientIds. A caller such as
 * SmsRepository.getConversation then fills recipients from those ids. getRecipientNames joins the
 * names of the resolved recipients.
 */
package unnamed;

import android.database.Cursor;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

public final class Conversation {

    public String id;
    public String recipientIds;
    public boolean read;
    /**
     * Starts empty. It may hold null entries, because getRecipients adds null for an id that has
     * no canonical address.
     */
    public ArrayList recipients;
    public Date date;
    public String snippet;
    public int type;

    public Conversation() {
        new ArrayList();
        this.recipients = new ArrayList();
    }

    /**
     * Precondition: recipients must have at least one entry, or get(0) throws. The entry returned
     * may itself be null.
     */
    public final Recipient getFirstRecipient() {
        return (Recipient) this.recipients.get(0);
    }

    /**
     * Skips null entries and counts only the names it appends, so a separator never leads. For
     * example, [A, null, B] gives "A, B".
     */
    public final String getRecipientNames() {
        int i = 0;
        String str = "";
        Iterator it = this.recipients.iterator();
        while (it.hasNext()) {
            Recipient rep = (Recipient) it.next();
            if (rep == null) continue;
            if (i > 0) {
                str = str + ", ";
            }
            str = str + rep.getDisplayName();
            i++;
        }
        return str;
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved it onto a row. read is
     * true only when the column equals 1. recipients stays empty until a caller resolves
     * recipientIds.
     */
    public static Conversation fromCursor(Cursor cursor) {
        Conversation conv = new Conversation();
        conv.id = cursor.getString(cursor.getColumnIndex("_id"));
        cursor.getInt(cursor.getColumnIndex("message_count"));
        conv.date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
        conv.read = cursor.getInt(cursor.getColumnIndex("read")) == 1;
        conv.snippet = cursor.getString(cursor.getColumnIndex("snippet"));
        conv.type = cursor.getInt(cursor.getColumnIndex("type"));
        conv.recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids"));
        return conv;
    }
}
