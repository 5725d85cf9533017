/*
 * ResultUndoBase shown through a SlideInBottomAnimationAdapter that wraps the undo helper, so the
 * list reaches this adapter through both layers.
 */
package unnamed;

import android.widget.ListView;

import com.brilazo.androidorm.ResultList;

public abstract class ResultUndoAdapter extends ResultUndoBase
{
    private SlideInBottomAnimationAdapter animationAdapter;

    public ResultUndoAdapter(ResultList results, ListView listView)
    {
        super(results, listView, false);
        animationAdapter = new SlideInBottomAnimationAdapter(undoHelper);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
    }

    /**
     * Sets the animation adapter's shouldAnimate flag.
     */
    public final void setDismissEnabled(boolean dismissEnabled)
    {
        animationAdapter.shouldAnimate = dismissEnabled;
    }
}
