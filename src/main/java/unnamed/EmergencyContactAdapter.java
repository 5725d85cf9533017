/*
 * Swipe-to-dismiss list of stored emergency contacts, each row showing a name, two icons for the
 * email and SMS flags, and a notify check box. It gives ResultUndoBase the undo and shortcut
 * layouts and button ids, and reports each dismissed row's contact id to OnIdSelectedListener.
 * getView is overridden to inflate and bind rows directly, so ResultAdapter's getView, with its
 * touch listener and newView, createHolder and bindView calls, does not run for this adapter.
 * Clicking a row's check box saves that contact's notify flag through NotifyCheckClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.EmergencyContact;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

public final class EmergencyContactAdapter extends ResultUndoAdapter
{
    /**
     * Rows are read from this list, which is reloaded from EmergencyAlertHelper whenever a row
     * view is recycled.
     */
    ResultList contacts;
    /**
     * Told the contact id of each dismissed row; may be null.
     */
    public OnIdSelectedListener listener;

    public EmergencyContactAdapter(ResultList results, ListView listView)
    {
        super(results, listView);
        contacts = results;
    }

    @Override
    public final int getUndoLayoutId()
    {
        return R.layout.item_bealert_undo;
    }

    @Override
    public final int getShortcutLayoutId()
    {
        return R.layout.item_bealert_shortcut;
    }

    @Override
    public final int getUndoButtonId()
    {
        return R.id.bt_undo_dismiss_alert;
    }

    @Override
    public final int getCloseButtonId()
    {
        return R.id.bt_close_shortcuts_alert;
    }

    @Override
    public final View newView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.item_bealert_list_contact, null);
    }

    @Override
    public final ViewHolder createHolder(View convertView)
    {
        return new ViewHolderWithCheckBox();
    }

    /**
     * Icons are made visible for set flags, and the check state is read from contacts at the same
     * position rather than from the entity.
     */
    @Override
    public final void bindView(int position, Entity entity, ViewHolder holder)
    {
        EmergencyContact emergencyContact = (EmergencyContact) entity;
        ViewHolderWithCheckBox finalHolder = (ViewHolderWithCheckBox) holder;
        finalHolder.titleView.setText(emergencyContact.getEmergencyContactDisplayName());
        if (emergencyContact.getEmergencyContactSmsSend())
        {
            finalHolder.rightImageView.setVisibility(View.VISIBLE);
        }
        if (emergencyContact.getEmergencyContactEmailSend())
        {
            finalHolder.leftImageView.setVisibility(View.VISIBLE);
        }
        finalHolder.checkBox.setChecked(((EmergencyContact) contacts.get(position)).getEmergencyContactWantToNotify());
    }

    @Override
    public final void onItemDismissed(int position)
    {
        // getEntity gives null for a position past results, so the position must still be in range
        // when this runs.
        super.onItemDismissed(position);
        if (listener != null)
        {
            long id = ((EmergencyContact) getEntity(position)).getEmergencyContactId();
            listener.onIdSelected(id);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (convertView == null)
        {
            // Rows get their own holder here; no touch listener is attached, unlike
            // ResultAdapter.getView.
            view = LayoutInflater.from(context).inflate(R.layout.item_bealert_list_contact, null);
            ViewHolderWithCheckBox holder = new ViewHolderWithCheckBox();
            holder.titleView = (TextView) view.findViewById(R.id.txt_contact_name);
            holder.leftImageView = (ImageView) view.findViewById(R.id.alert_mail);
            holder.rightImageView = (ImageView) view.findViewById(R.id.alert_sms);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_contact);

            // The listener keeps the position from when the row was built; recycled rows pass
            // their current contact through the check box tag instead.
            holder.checkBox.setOnClickListener(new NotifyCheckClickListener(this, position, holder));

            view.setTag(holder);
        }
        else
        {
            // Recycled rows reload every contact from EmergencyAlertHelper before binding, so the
            // row shows the stored state.
            contacts = EmergencyAlertHelper.getAllContacts(context);
            view = convertView;
            ((ViewHolderWithCheckBox) view.getTag()).checkBox.setTag(contacts.get(position));
        }
        ViewHolderWithCheckBox holder = (ViewHolderWithCheckBox) view.getTag();
        String displayName = ((EmergencyContact) contacts.get(position)).getEmergencyContactDisplayName();
        holder.titleView.setText(displayName);
        holder.checkBox.setChecked(((EmergencyContact) contacts.get(position)).getEmergencyContactWantToNotify());

        // Each icon is set both ways because a recycled row may still show the previous contact's
        // icons.
        if (((EmergencyContact) contacts.get(position)).getEmergencyContactSmsSend())
        {
            holder.rightImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.rightImageView.setVisibility(View.INVISIBLE);
        }
        if (((EmergencyContact) contacts.get(position)).getEmergencyContactEmailSend())
        {
            holder.leftImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.leftImageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
