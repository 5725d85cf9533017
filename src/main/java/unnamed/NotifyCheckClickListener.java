/*
 * Saves a contact's notify flag when its row's check box is clicked: it finds the row's current
 * contact, reloads it by id through EmergencyAlertHelper, sets the flag to the box's new state and
 * saves it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.EmergencyContact;

final class NotifyCheckClickListener implements View.OnClickListener
{
    private EmergencyContactAdapter adapter;

    private int position;
    private ViewHolderWithCheckBox holder;

    NotifyCheckClickListener(EmergencyContactAdapter adapter, int position, ViewHolderWithCheckBox holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v)
    {
        // Recycled rows carry their current contact in the check box tag
        Object tag = holder.checkBox.getTag();
        // A row never recycled has no tag, so the position captured when the row was built is
        // used.
        EmergencyContact current = (tag instanceof EmergencyContact) ? (EmergencyContact) tag : (EmergencyContact) adapter.contacts.get(position);
        long id = current.getEmergencyContactId();
        // The result is used without a null check, so the id must exist in storage.
        EmergencyContact emergencyContact = EmergencyAlertHelper.getContactByContactId(adapter.context, id);
        emergencyContact.setEmergencyContactWantToNotify(holder.checkBox.isChecked());
        EmergencyAlertHelper.saveContact(adapter.context, emergencyContact);
        holder.checkBox.setChecked(holder.checkBox.isChecked());
    }
}
