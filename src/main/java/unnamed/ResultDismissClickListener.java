package unnamed;

import android.view.View;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;

import java.util.Map;

/**
 * Forwards a click on a dismiss view to onUndoClick with the row position, the entry's Integer
 * value, the undo view and the key view; the row's panel then closes, as its close button closes it.
 */
final class ResultDismissClickListener implements View.OnClickListener
{
    private Map.Entry entry;
    private ResultUndoBase adapter;
    private int position;
    private ContextualUndoView view;

    ResultDismissClickListener(ResultUndoBase adapter, int position, Map.Entry entry, ContextualUndoView view)
    {
        this.adapter = adapter;
        this.position = position;
        this.entry = entry;
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        adapter.onUndoClick(position, (Integer) entry.getValue(), view, (View) entry.getKey());
        adapter.undoHelper.closePanel(position);
    }
}
