/*
 * UndoAdapter shown through a SlideInBottomAnimationAdapter wrapping the undo helper, so the list
 * sees animation, then undo, then this adapter.
 */
package unnamed;

import android.widget.ListView;

import java.util.ArrayList;

public abstract class UndoAnimatedAdapter extends UndoAdapter
{
    public SlideInBottomAnimationAdapter animationAdapter;

    public UndoAnimatedAdapter(ArrayList items, ListView listView)
    {
        super(items, listView, false);
        animationAdapter = new SlideInBottomAnimationAdapter(undoHelper);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
    }
}
