/*
 * Handles a click on a contact row's check box: it adds or removes the holder's item in the
 * adapter's selected list to match the box, then reports the new state to the adapter's listener.
 */
package unnamed;

import android.view.View;

final class ContactCheckClickListener implements View.OnClickListener
{
    private ContactAdapter2 adapter;
    private ContactHolder holder;

    private ContactItem2 item;
    private int position;

    ContactCheckClickListener(ContactAdapter2 adapter, ContactHolder holder, ContactItem2 item, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View v)
    {
        // Rows bound without an item are ignored.
        if (holder.item != null)
        {
            // The box has already toggled when onClick runs, so isChecked is the new state.
            if (holder.checkBox.isChecked())
            {
                adapter.selected.add(holder.item);
            }
            else
            {
                // Since equals compares ids, this removes the first entry with the item's id.
                if (adapter.selected.contains(holder.item))
                {
                    adapter.selected.remove(holder.item);
                }
            }

            if (adapter.listener != null)
            {
                adapter.listener.onContactChecked(item.id, item.displayName, holder.checkBox, holder.checkBox.isChecked());
            }
        }
    }
}
