/*
 * Base adapter over a ResultList of entities, with the same row building and press animation as
 * AnimatedTouchAdapter. getView inflates a row once through newView, attaches a
 * ResultPressTouchListener and a holder from createHolder, then binds the entity from getEntity
 * through bindView on every call. setResults swaps the data and refreshes the list, and a null or
 * closed ResultList counts as empty. ResultUndoBase subclasses skip the touch listener's
 * animations and have their ResultUndoHelper call the animate methods instead.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.ResultList;

public abstract class ResultAdapter extends BaseAdapter
{
    public Context context;
    public ResultList results;
    public ListView listView;

    /**
     * Row touched last; set by ResultPressTouchListener and read by the animate methods, which do
     * nothing while it is null.
     */
    View selectedView;

    private LayoutInflater inflater;

    /**
     * Attaches itself to the list at once; wrapping subclasses use the protected constructor and
     * set their wrapper instead.
     */
    public ResultAdapter(ResultList results, ListView listView)
    {
        this.results = results;
        this.listView = listView;
        context = listView.getContext();
        inflater = LayoutInflater.from(context);
        this.listView.setAdapter(this);
    }

    protected ResultAdapter(ResultList results, ListView listView, boolean selfInflate)
    {
        this.results = results;
        this.listView = listView;
        context = listView.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes the list query getCount and getView again for the new results.
     */
    public final void setResults(ResultList results)
    {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null or closed list reports 0 rows, so the list shows empty instead of reading it.
        return (results == null || results.isClosed()) ? 0 : results.size();
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    @Deprecated
    public Object getItem(final int position)
    {
        // No range check is made here, unlike getEntity.
        return results.get(position);
    }

    public Entity getEntity(int position)
    {
        // Positions at or past the end give null, e.g. size 4 and position 4, so bindView must
        // accept a null entity.
        return (position < results.size()) ? (Entity) results.get(position) : null;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view;
        ViewHolder holder;
        if (convertView == null)
        {
            view = newView(inflater);
            // Only fresh rows get a touch listener; recycled rows keep theirs and their holder
            // from the tag.
            view.setOnTouchListener(new ResultPressTouchListener(this));
            holder = createHolder(view);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindView(position, getEntity(position), holder);
        return view;
    }

    protected abstract View newView(final LayoutInflater inflater);
    protected abstract ViewHolder createHolder(final View convertView);
    protected abstract void bindView(final int position, final Entity entity, final ViewHolder holder);

    protected final void animatePressDown()
    {
        if (selectedView != null)
        {
            AnimatorSet set = new AnimatorSet();
            // scaleX shrinks from its current scale to 0.95 while scaleY restarts at 1.0; both run
            // 125 ms.
            set.playTogether(ObjectAnimator.ofFloat(selectedView, "scaleX", new float[] {0.95F}), ObjectAnimator.ofFloat(selectedView, "scaleY", new float[] {1.0F, 0.95F}));
            set.setDuration(125L).start();
        }
    }

    protected final void animateReleaseAndClick(final long timeDiffMS)
    {
        if (selectedView != null)
        {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(selectedView, "scaleX", new float[] {1.0F}), ObjectAnimator.ofFloat(selectedView, "scaleY", new float[] {0.95F, 1.0F}));
            set.setDuration(125L).start();
            // A short press counts as an item click
            if (timeDiffMS <= 500L && !(this instanceof ResultUndoBase))
            {
                // Only presses held up to 500 ms reach here, e.g. 300 ms clicks and 600 ms only
                // springs back.
                int position = listView.getPositionForView(selectedView);
                // The clicked view is found among the visible children: position 12 with the first
                // visible at 10 is child 2.
                listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, getItemId(position));
            }
        }
    }

    /**
     * Same spring-back as a release, without the click check.
     */
    protected final void animateCancel()
    {
        if (selectedView != null)
        {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(selectedView, "scaleX", new float[] {1.0F}), ObjectAnimator.ofFloat(selectedView, "scaleY", new float[] {0.95F, 1.0F}));
            set.setDuration(125L).start();
        }
    }
}
