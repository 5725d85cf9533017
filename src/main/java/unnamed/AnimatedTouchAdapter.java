/*
 * Base list adapter over an ArrayList that builds rows through subclass hooks and gives each row a
 * press-and-release scale animation. getView inflates a row once with newView, attaches a
 * PressTouchListener and a holder from createHolder, then on every call, fresh or recycled, passes
 * the item to bindView. The touch listener stores the touched row in selectedView and calls the
 * animate methods in order: press down, then release or cancel; a short release also fires an item
 * click. UndoAdapter subclasses skip the listener's animations and have their UndoHelper call the
 * same animate methods instead.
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

import java.util.ArrayList;

public abstract class AnimatedTouchAdapter extends BaseAdapter
{
    public Context context;
    public ArrayList items;
    ListView listView;
    /**
     * Row touched last; written by PressTouchListener on ACTION_DOWN and read by all three animate
     * methods, which do nothing while it is null.
     */
    View selectedView;

    private LayoutInflater inflater;

    /**
     * Attaches itself to the list at once; subclasses that wrap this adapter in another one use
     * the protected constructor and set the wrapper themselves.
     */
    public AnimatedTouchAdapter(final ArrayList items, final ListView listView)
    {
        this.items = items;
        this.listView = listView;
        context = listView.getContext();
        inflater = LayoutInflater.from(context);
        this.listView.setAdapter(this);
    }

    /**
     * Same setup without setAdapter, so a caller such as StaticAnimatedAdapter or UndoAdapter can
     * install a wrapping adapter instead.
     */
    protected AnimatedTouchAdapter(final ArrayList items, final ListView listView, final boolean selfInflate)
    {
        this.items = items;
        this.listView = listView;
        context = listView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(final int position)
    {
        // Ids are positions, so an item's id drops by one when an earlier item is removed.
        return position;
    }

    @Override
    @Deprecated
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view;
        ViewHolder holder;
        // Only fresh rows get a touch listener and holder; a recycled row keeps the ones from its
        // first inflation, read back from its tag.
        if (convertView == null)
        {
            view = newView(inflater);
            view.setOnTouchListener(new PressTouchListener(this));
            holder = createHolder(view);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A position at or past the end binds null instead of throwing, e.g. position 3 with 3
        // items passes null to bindView.
        bindView(position, (position < items.size()) ? items.get(position) : null, holder);
        return view;
    }

    protected abstract View newView(final LayoutInflater inflater);

    protected abstract ViewHolder createHolder(final View convertView);

    protected abstract void bindView(final int position, final Object item, final ViewHolder holder);

    protected final void animatePressDown()
    {
        if (selectedView != null)
        {
            AnimatorSet set = new AnimatorSet();
            // scaleX has only an end value, so it shrinks from whatever scale it has now to 0.95,
            // while scaleY restarts at 1.0; both run 125 ms.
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
            if (timeDiffMS <= 500L && !(this instanceof UndoAdapter))
            {
                // A press held up to 500 ms counts, e.g. 300 ms fires performItemClick for the
                // row's position while 600 ms only springs back.
                int position = listView.getPositionForView(selectedView);
                listView.performItemClick(selectedView, position, getItemId(position));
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
