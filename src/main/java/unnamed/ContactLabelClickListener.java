/*
 * Makes a tap on a contact's label act like a tap on its checkbox, so the checkbox's own click
 * listener updates the selection.
 */
package unnamed;

import android.view.View;

final class ContactLabelClickListener implements View.OnClickListener {
	private ItemHolder holder;

    ContactLabelClickListener(ContactAdapter adapter, ItemHolder itemHolder) {
        this.holder = itemHolder;
    }

    @Override
    final public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
