/*
 * Keeps the adapter's checkedContacts in step with a row's checkbox: the click has already toggled
 * it, so a checked box adds the row's current contact and an unchecked one removes it.
 */
package unnamed;

import android.view.View;

final class ContactCheckListener implements View.OnClickListener {
    
	private ContactAdapter adapter;
	
    private ItemHolder holder;

    ContactCheckListener(ContactAdapter adapter, ItemHolder itemHolder) {
        this.adapter = adapter;
        this.holder = itemHolder;
    }

    @Override
	final public void onClick(View v) {
        if (holder.contact != null) {

            if (holder.checkBox.isChecked()) {
                adapter.checkedContacts.add(holder.contact);
            } else if (adapter.checkedContacts.contains(holder.contact)) {
                adapter.checkedContacts.remove(holder.contact);
            }
        }
    }
}
