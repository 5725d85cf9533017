/*
 * Routes an icon click to the list's OnItemClickListener as if the row were clicked, passing the
 * holder's current position and the adapter's id for it, which is the item's ActionBarConfig id.
 */
package unnamed;

import android.view.View;

final class MenuItemClickListener implements android.view.View.OnClickListener {
    
	private SlidingMenuAdapter adapter;

    private MenuItemViewHolder holder;

    MenuItemClickListener(SlidingMenuAdapter adapter, MenuItemViewHolder holder) {
		this.adapter = adapter;
        this.holder = holder;
	}

    @Override
    final public void onClick(View view) {
        // Nothing happens when no item click listener is set.
        if (adapter.listView.getOnItemClickListener() != null){
            adapter.listView.getOnItemClickListener().onItemClick(adapter.listView, view, holder.position, adapter.getItemId(holder.position));
        }
    }
}
