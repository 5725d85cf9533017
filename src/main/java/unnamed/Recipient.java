/*
 * Models one message participant, filled either by a contact lookup or from a contact-search row.
 * getDisplayName prefers the contact name and otherwise falls back to the raw address.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

public final class Recipient {

    public String address;
    public String id;
    public String name;
    public String photoUri;

    public Recipient() {
    }

    /**
     * Falls back to address when name is null or empty. The result is null if neither field was
     * set.
     */
    public final String getDisplayName() {
        return hasName() ? this.name : this.address;
    }

    public final boolean hasName() {
        return this.name != null && this.name.length() > 0;
    }

    /**
     * A null or empty _id marks a row with no contact, so display_name is taken as the typed
     * address. Otherwise display_name is the contact name, and phoneNumber and photo_thumb_uri
     * fill address and photoUri. The expected columns match those that
     * SmsRepository.expandContactPhones builds.
     */
    public static Recipient fromCursor(Cursor cursor, Context context) {
        Recipient recipient = new Recipient();
        SmsRepository smsRepository = new SmsRepository(context);
        recipient.id = cursor.getString(cursor.getColumnIndex("_id"));
        if (recipient.id == null || recipient.id.length() == 0) {
            recipient.address = cursor.getString(cursor.getColumnIndex("display_name"));
        } else {
            recipient.name = cursor.getString(cursor.getColumnIndex("display_name"));
            String phone = cursor.getString(cursor.getColumnIndex("phoneNumber"));
            if (phone != null && phone != "") {
                recipient.address = phone;
            }
            if (Build.VERSION.SDK_INT >= 11) {
                if (cursor.getString(cursor.getColumnIndex("photo_thumb_uri")) != null && cursor.getString(cursor.getColumnIndex("photo_thumb_uri")) != "") {
                    recipient.photoUri = cursor.getString(cursor.getColumnIndex("photo_thumb_uri"));
                }
            }
        }
        return recipient;
    }
}
