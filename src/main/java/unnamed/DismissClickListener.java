/*
 * Click handler set on each view from UndoAdapter.getDismissViews; it forwards the row position,
 * the entry's value, the undo view and the entry's key view to onUndoClick.
 */
package unnamed;

import android.view.View;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;

import java.util.Map;

final class DismissClickListener implements View.OnClickListener
{
    private Map.Entry entry;
    private UndoAdapter adapter;
    private int position;
    private ContextualUndoView view;

    DismissClickListener(UndoAdapter adapter, int position, Map.Entry entry, ContextualUndoView view)
    {
        this.adapter = adapter;
        this.position = position;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        // The entry's value must be an Integer and its key a View, or the casts throw.
        adapter.onUndoClick(position, (Integer) entry.getValue(), view, (View) entry.getKey());
    }
}
