/*
 * Text field whose tokens are contact rows held as Cursor objects. When typed text is committed,
 * defaultObject strips phone punctuation and rejects anything that is not a non-empty digit
 * string, showing a toast. Otherwise it wraps the contact found for that number in a one-row
 * MatrixCursor, and getViewForObject renders each such cursor as an inflated chip showing the
 * recipient's display name.
 */
package com.belveren.besms.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tokenautocomplete.TokenCompleteTextView;

import unnamed.Recipient;
import unnamed.ResourceIds;
import unnamed.SmsRepository;
import unnamed.StringIds;
import unnamed.ViewIds;

public class ContactsCompletionView extends TokenCompleteTextView {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final View getViewForObject(Object object) {
        LinearLayout view = null;
        if (object != null) {
            // The object is expected to be a Cursor positioned on the contact's row, as
            // defaultObject produces it.
            Cursor cursor = (Cursor) object;
            String completionText = object.toString();
            Recipient r = Recipient.fromCursor(cursor, getContext());
            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent supplies layout params, while false keeps the chip from being
            // attached to it.
            view = (LinearLayout) l.inflate(ResourceIds.layoutBesmsItemTokenContact, (ViewGroup) getParent(), false);
            ((TextView) view.findViewById(ViewIds.contactName)).setText(r.getDisplayName());
        } else {
            removeObject(object);
        }
        return view;
    }

    @Override
    protected final Object defaultObject(String string) {
        MatrixCursor c = null;
        SmsRepository smsRepository = new SmsRepository(getContext());
        // Removes plus signs, spaces, hyphens and parentheses before validating, e.g. "+1 (555)
        // 123-4567" becomes "15551234567"; the lookup below still receives the unstripped text.
        String number = string.replaceAll("\\+", "");
        number = number.replaceAll(" ", "");
        number = number.replaceAll("-", "");
        number = number.replaceAll("\\(", "");
        number = number.replaceAll("\\)", "");
        // The emptiness check rejects input made only of stripped characters, such as "+-".
        boolean isTrue = !TextUtils.isEmpty(number);
        isTrue = isTrue & TextUtils.isDigitsOnly(number);
        if (isTrue) {
            Recipient contact = new SmsRepository(getContext()).getContactByNumber(string);
            String[] columns = new String[] { "_id", "display_name", "phoneNumber", "photo_thumb_uri" };
            c = new MatrixCursor(columns);
            if (contact.hasName()) {
                c.addRow(new Object[]{contact.id, contact.name, string, contact.photoUri});
            } else {
                // A contact without a name gets an empty id and photo, with the typed text used as
                // both name and number.
                c.addRow(new Object[]{"", string, string, ""});
            }
            // Moves onto the single row so readers can use the cursor without positioning it
            // first.
            c.moveToNext();
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(StringIds.invalidPhoneNumber), Toast.LENGTH_SHORT).show();
            c = null;
        }
        return c;
    }
}
