/*
 * AnimatedTouchAdapter shown through a SlideInBottomAnimationAdapter; the protected super
 * constructor keeps the wrapper, not this adapter, on the list.
 */
package unnamed;

import android.widget.ListView;

import java.util.ArrayList;

public abstract class StaticAnimatedAdapter extends AnimatedTouchAdapter
{
    public StaticAnimatedAdapter(final ArrayList items, final ListView listView)
    {
        super(items, listView, false);
        SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(this);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
    }
}
