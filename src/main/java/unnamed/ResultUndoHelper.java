/*
 * Undo helper for a ResultUndoBase: after an undo view is shown it has the owner wire the dismiss
 * views, and each press, release and cancel runs the base behaviour first and then the owner's
 * matching animation.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;

final class ResultUndoHelper extends ContextualUndoBaseAdapter
{
    private ResultUndoBase owner;

    public ResultUndoHelper(ResultUndoBase owner, BaseAdapter adapter, int undoResId, int undoMsId, int undoButtonId, int undoButtonMsId, int idk)
    {
        super(adapter, undoResId, undoMsId, undoButtonId, undoButtonMsId, idk);
        this.owner = owner;
    }

    @Override
    protected final void onUndoViewShown(int position, ContextualUndoView view)
    {
        super.onUndoViewShown(position, view);
        owner.setDismissClickListeners(position, view);
    }

    @Override
    public final void onItemPressed(View view)
    {
        super.onItemPressed(view);
        owner.animatePressDown();
    }

    @Override
    public final void onItemReleased(View view, long time)
    {
        super.onItemReleased(view, time);
        // time is used by the owner as the press length for its 500 ms click check.
        owner.animateReleaseAndClick(time);
    }

    @Override
    public final void onItemPressCancelled(View view)
    {
        super.onItemPressCancelled(view);
        owner.animateCancel();
    }
}
