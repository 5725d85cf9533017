/*
 * Lets a tap on a contact's name toggle the row's check box and report the new state to the
 * adapter's listener; the adapter's selected list is left unchanged here.
 */
package unnamed;

import android.view.View;

final class ContactRowClickListener implements View.OnClickListener
{
    private ContactAdapter2 adapter;
    private ContactHolder holder;

    private ContactItem2 item;
    private int position;

    ContactRowClickListener(ContactAdapter2 adapter, ContactHolder holder, ContactItem2 item, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View v)
    {
        // setChecked does not fire the box's OnClickListener, so the check-box handler does not
        // run for this toggle.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (adapter.listener != null)
        {
            adapter.listener.onContactChecked(item.id, item.displayName, holder.checkBox, holder.checkBox.isChecked());
        }
    }
}
