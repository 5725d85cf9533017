/*
 * Adapter for a SlidingMenuList of ActionBarConfig items; each row is an icon with a coloured
 * label that slides out from behind it. The constructor installs the scroll and recycler
 * listeners. getView creates holders and per-row listeners, and all label motion goes through
 * slideLabel, which retargets the holder's own ObjectAnimator. Labels are bound invisible, a long
 * press shows them, and release, scrolling or recycling hides them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.ui.SlidingMenuList;
import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SlidingMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	SlidingMenuList listView;
	private Context context;
	/**
	 * Every element must be an ActionBarConfig; getItemId and getView cast to it.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Every holder ever created, appended in getView and never removed, so hideOpenLabels also
	 * reaches rows that are currently scrapped.
	 */
	private ArrayList recycledHolders = new ArrayList();
    /**
     * View to holder lookup used by RecyclerListener when a row is scrapped.
     */
    Map holdersByView = new ConcurrentHashMap();

    /**
     * Written by ScrollListener and read by LongPressRunnable.
     */
    boolean scrolling = false;
    
	public SlidingMenuAdapter(ArrayList items, final SlidingMenuList listView) {
		this.items = items;
		this.listView = listView;

		this.context = listView.getContext();
		inflater = LayoutInflater.from(context);

        // Installed here so both listeners are active before the first getView.
        listView.setRecyclerListener(new RecyclerListener(this));
        
        listView.setOnScrollListener(new ScrollListener(this));
	}


	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Items must be ActionBarConfig. Click listeners receive the item's own id, not its position.
		return ((ActionBarConfig) items.get(i)).id;
	}

    /**
     * Hides every tracked label that is still visible; ScrollListener calls it on every scroll
     * callback.
     */
    public final void hideOpenLabels()
    {
        for (MenuItemViewHolder holder : (ArrayList<MenuItemViewHolder>) recycledHolders)
        {
            if (holder.label.getVisibility() == View.VISIBLE)
            {
                hideLabel(holder);
            }
        }
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		final MenuItemViewHolder holder;
		
		if (convertView == null) {
            
            holder = new MenuItemViewHolder(this, (byte) 0);

            recycledHolders.add(holder);

			view = inflater.inflate(R.layout.item_home_sliding_menu_list, null);

			holder.icon = (ImageView) view.findViewById(R.id.ic_menu_icon);
			holder.label = (TextView) view.findViewById(R.id.lbl_menu_name);

            holdersByView.put(view, holder);

			view.setTag(holder);

            // A touch on the row outside the icon calls setExpanded(false) on the list.
            view.setOnTouchListener(new SlidingMenuTouchListener(this));

            holder.icon.setOnTouchListener(new IconTouchListener(this, holder));

            holder.icon.setOnClickListener(new MenuItemClickListener(this, holder));

            // The label has to be laid out once so its width is known before it is slid behind the icon
            holder.label.setVisibility(View.VISIBLE);
            AppUtils.runWhenLaidOut(holder.label, new SlideBackRunnable(this, holder));
		} else {

			view = convertView;
			holder = (MenuItemViewHolder) convertView.getTag();
		}


        // Every bind, new or recycled, starts with the label hidden; INVISIBLE still takes part in
        // layout, so the width SlideBackRunnable needs is still measured.
        holder.label.setVisibility(View.INVISIBLE);

        ActionBarConfig item = (ActionBarConfig) items.get(position);
		holder.icon.setImageResource(item.iconResId);
        holder.icon.setBackgroundColor(listView.getContext().getResources().getColor(item.colorResId));
		holder.label.setText(item.title);
        holder.label.setBackgroundColor(listView.getContext().getResources().getColor(item.colorResId));

        // Read by LongPressRunnable and MenuItemClickListener to find which item this row
        // currently shows.
        holder.position = position;

        return view;
	}

    /**
     * Marks the hide as requested so that a show still running hides again when it ends, then
     * starts the slide back.
     */
    public final void hideLabel(MenuItemViewHolder holder)
    {
        holder.hidePending = true;
        slideLabel(holder, false);
    }

    void slideLabel(MenuItemViewHolder holder, boolean show)
    {
        // Drops the previous slide's listener so only the latest slide's listener reacts to this
        // animator.
        holder.animator.removeAllListeners();

        // Example: a 300 px label and an 80 px icon give -220, so the label's right edge lands at
        // x = 80.
        int offset = -( holder.label.getWidth() - holder.icon.getWidth());

        holder.animator.setDuration(250);
        holder.animator.setTarget(holder.label);
        holder.animator.setFloatValues(new float[]{show ? 0 : offset});
        holder.animator.setPropertyName("x");
        holder.animator.addListener(new SlideAnimatorListener(this, holder, show));
        holder.animator.setDuration(250).start();
    }

}
