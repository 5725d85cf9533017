/*
 * Adds swipe-dismiss with undo to ResultAdapter through a ResultUndoHelper built in the
 * constructor from the layout and button ids subclasses return. A finished dismissal comes back
 * through ResultDismissCallback to onItemDismissed. When the helper shows an undo view it calls
 * setDismissClickListeners, which wires each view from getDismissViews to onUndoClick.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;
import com.brilazo.androidorm.ResultList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ResultUndoBase extends ResultAdapter
{
    ResultUndoHelper undoHelper;

    protected ResultUndoBase(ResultList results, ListView listView, boolean selfInflate)
    {
        super(results, listView, false);
        // The id getters run inside the constructor, before subclass fields are set, so they must
        // return values that need no subclass state, such as resource constants.
        undoHelper = new ResultUndoHelper(this, this, getUndoLayoutId(), getShortcutLayoutId(), getUndoButtonId(), getCloseButtonId(), 2500);
        undoHelper.setListView(listView);
        undoHelper.dismissCallback = new ResultDismissCallback(this);
    }

    /**
     * Returns no views by default, so setDismissClickListeners adds none; subclasses return a map
     * of View to Integer.
     */
    protected HashMap getDismissViews(ContextualUndoView undoView)
    {
        return null;
    }

    protected abstract int getUndoLayoutId();
    protected abstract int getShortcutLayoutId();
    protected abstract int getUndoButtonId();
    protected abstract int getCloseButtonId();

    protected void onItemDismissed(int position)
    {
    }

    protected void onUndoClick(int position, int pos, ContextualUndoView undoView, View view)
    {
    }

    public final void notifyDismissed(int position)
    {
        onItemDismissed(position);
    }

    protected final void setDismissClickListeners(int position, ContextualUndoView undoView)
    {
        HashMap hashmap = getDismissViews(undoView);
        if (hashmap != null)
        {
            Set set = hashmap.entrySet();
            Map.Entry entry;
            // The update clause runs after each next(), so every entry's key view gets one
            // listener bound to this position and undo view.
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ((View) entry.getKey()).setOnClickListener(new ResultDismissClickListener(this, position, entry, undoView)))
            {
                entry = (Map.Entry) iterator.next();
            }
        }
    }
}
