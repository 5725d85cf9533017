/*
 * Lists one row per cursor record with a name and a check box. getItem builds a ContactItem2 from
 * the cursor row at the position and marks it checked if it is in the selected list or already
 * stored through EmergencyAlertHelper; getView binds that item into a recycled ContactHolder. Each
 * bind installs fresh click listeners on the check box and the name, which report changes to the
 * ContactCheckListener2, and the check-box one also keeps the selected list in step.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.ArrayList;

public final class ContactAdapter2 extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;

    public Cursor cursor;
    /**
     * Items the user has checked; ContactItem2.equals compares ids only, so contains and remove
     * match any item with the same id.
     */
    ArrayList selected;
    ContactCheckListener2 listener;

    public ContactAdapter2(Context ctx, Cursor cursor, ContactCheckListener2 checkListener)
    {
        selected = new ArrayList();
        inflater = LayoutInflater.from(ctx);
        this.cursor = cursor;
        context = ctx;
        listener = checkListener;
    }

    @Override
    public final int getCount()
    {
        return cursor.getCount();
    }

    @Override
    public final Object getItem(final int position)
    {
        // The cursor is shared by all calls, so it is positioned here before each read of id and
        // name.
        cursor.moveToFirst();
        cursor.moveToPosition(position);
        // A new item is built on every call, so checked state lives in selected and in storage,
        // not in the item.
        ContactItem2 ci = new ContactItem2(this, (byte) 0);
        // The cursor must carry the phone _ID and DISPLAY_NAME columns; their indexes are looked
        // up by name on each call.
        ci.id = cursor.getInt(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone._ID));
        ci.displayName = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        ci.checked = selected.contains(ci);
        // Contacts already stored as emergency contacts are shown as checked
        if (EmergencyAlertHelper.getContactByPhoneId(context, ci.id) != null)
        {
            ci.checked = true;
        }
        return ci;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view;
        ContactHolder holder;
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.item_bealert_choose_contact, null);
            holder = new ContactHolder((byte) 0);
            holder.nameView = (TextView) view.findViewById(R.id.txt_contact_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_select_contact);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ContactHolder) view.getTag();
        }
        // Even rows get fully transparent white and odd rows white at alpha 0x10, giving stripes;
        // e.g. position 3 is a faint row.
        view.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#00FFFFFF" : "#10FFFFFF"));
        ContactItem2 data = (ContactItem2) getItem(position);
        if (data != null)
        {
            holder.nameView.setText(data.displayName);
            holder.checkBox.setChecked(data.checked);
            holder.item = data;
        }
        // Listeners are replaced on every bind so they carry this row's item and position, not
        // those of the row the view was first built for.
        holder.checkBox.setOnClickListener(new ContactCheckClickListener(this, holder, data, position));
        holder.nameView.setOnClickListener(new ContactRowClickListener(this, holder, data, position));

        return view;
    }
}
