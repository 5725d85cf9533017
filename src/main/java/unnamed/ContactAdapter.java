/*
 * Lists phone contacts from a Cursor, one row per cursor position, each with a label and a
 * checkbox. The selection lives in checkedContacts as ContactItem objects. ContactCheckListener
 * adds and removes entries there, and ContactLabelClickListener forwards label taps to the
 * checkbox. Each getItem call builds a new ContactItem from the cursor row, so every selection
 * test goes through ContactItem's equals. getView restores each checkbox from that list, and
 * selectAll, clearSelection and getCheckedContacts rebuild or filter it by walking the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.ArrayList;

public final class ContactAdapter extends BaseAdapter {

    /**
     * Package-visible so ContactCheckListener can edit it directly; holds the ContactItem objects
     * produced by getItem.
     */
    ArrayList checkedContacts = new ArrayList();
    private Cursor cursor;
    private Context context;

    public ContactAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public final int getCount() {
        return cursor.getCount();
    }

    @Override
    public final Object getItem(int i) {

        // getItem moves the shared cursor, so any caller reading the cursor afterwards finds it on
        // row i.
        cursor.moveToFirst();
        cursor.moveToPosition(i);
        // The cursor must project both the display-name and phone-number columns.
        ContactItem contact = new ContactItem(cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)), cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
        int contactId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

        boolean checked = checkedContacts.contains(contact);
        return contact;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        AppUtils.logDebug("TEST", "getView(" + position + ");");

        ItemHolder itemHolder;

        // Listeners are attached only when a row is first inflated; they read holder.contact,
        // which is reassigned on every bind below, so a recycled row's listeners always act on the
        // contact it currently shows.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_sponsor_contact, null);

            itemHolder = new ItemHolder((byte) 0);

            itemHolder.label = (TextView) convertView.findViewById(R.id.lbl_sponsor_contact_name);
            itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sponsor_contact);

            itemHolder.label.setOnClickListener(new ContactLabelClickListener(this, itemHolder));

            itemHolder.checkBox.setOnClickListener(new ContactCheckListener(this, itemHolder));

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.contact = (ContactItem) getItem(position);

        if ((itemHolder.contact) != null) {

            itemHolder.label.setText(itemHolder.contact.name + " (" + itemHolder.contact.number + ")");
            // Recycled rows keep the previous row's checkbox state, so it is reset here from the
            // selection list on every bind.
            itemHolder.checkBox.setChecked(checkedContacts.contains(itemHolder.contact));
        }

        return convertView;
    }

    /**
     * Clears first, then adds the item of every cursor row, so repeated calls do not pile up
     * entries; notifyDataSetChanged redraws the checkboxes.
     */
    public final void selectAll() {
        checkedContacts.clear();

        for (int i = 0; i < getCount(); i++) {
            checkedContacts.add((ContactItem) getItem(i));
        }

        notifyDataSetChanged();
    }

    public final void clearSelection() {
        checkedContacts.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns selected contacts in cursor order, limited to those still in the cursor; with rows
     * A, B, C and only B selected, the result is [B].
     */
    public final ArrayList getCheckedContacts() {

        ArrayList checked = new ArrayList();

        for (int i = 0; i < getCount(); i++) {
            ContactItem item = ((ContactItem) getItem(i));

            if (checkedContacts.contains(item)) {
                checked.add(item);
            }
        }

        return checked;
    }
}
