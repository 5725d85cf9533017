/*
 * AnimatedTouchAdapter with swipe-dismiss and undo through an UndoHelper using fixed undo and
 * shortcut layouts. A finished dismissal reaches removeItem through UndoDismissCallback, which
 * drops the item. When an undo view is shown the helper calls setDismissClickListeners, which
 * wires each view from getDismissViews to onUndoClick.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.be.djezzy.R;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class UndoAdapter extends AnimatedTouchAdapter
{
    UndoHelper undoHelper;

    protected UndoAdapter(ArrayList items, ListView listView, boolean selfInflate)
    {
        super(items, listView, false);
        undoHelper = new UndoHelper(this, this, R.layout.item_betranslate_undo, R.layout.item_betranslate_shortcut, R.id.bt_undo_dismiss_translate, R.id.bt_close_shortcuts_translate, 2500);
        undoHelper.setListView(listView);
        undoHelper.dismissCallback = new UndoDismissCallback(this);
    }

    /**
     * Returns no views by default, so no dismiss listeners are added.
     */
    public HashMap getDismissViews(ContextualUndoView undoView)
    {
        return null;
    }

    public void removeItem(int position)
    {
        // Removing by index shifts later items down one, and with them their positions and ids.
        items.remove(position);
        notifyDataSetChanged();
    }

    protected final void setDismissClickListeners(int position, ContextualUndoView undoView)
    {
        HashMap hashmap = getDismissViews(undoView);
        if (hashmap != null)
        {
            Set set = hashmap.entrySet();
            Map.Entry entry;
            // The update clause runs after each next(), so every entry's key view gets one
            // listener bound to this position.
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ((View) entry.getKey()).setOnClickListener(new DismissClickListener(this, position, entry, undoView)))
            {
                entry = (Map.Entry) iterator.next();
            }
        }
    }

    public void onUndoClick(int position, int pos, ContextualUndoView undoView, View view)
    {
    }
}
