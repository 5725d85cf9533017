package unnamed;

import android.widget.ListView;

import com.brilazo.androidorm.ResultList;

public abstract class StaticResultAdapter extends ResultAdapter
{
    /**
     * Initialized after the super constructor returns and before the body, so it exists for
     * setListView.
     */
    public SlideInBottomAnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(this);

    public StaticResultAdapter(ResultList results, ListView listView)
    {
        super(results, listView, false);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
    }
}
