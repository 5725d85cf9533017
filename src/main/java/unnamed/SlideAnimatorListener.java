package unnamed;

import android.view.View;

final class SlideAnimatorListener implements bsk {
    
	private SlidingMenuAdapter adapter;
	
    private MenuItemViewHolder holder;
    
    private boolean show;

	SlideAnimatorListener(SlidingMenuAdapter adapter, MenuItemViewHolder holder, boolean show) {
		this.adapter = adapter;
		 this.holder = holder;
	     this.show = show;
	}
	
	final public void a(bsj animation) {
        // animating stays true until c or d runs, which blocks new long-press slides.
        holder.animating = true;
        if (show )
            holder.label.setVisibility(View.VISIBLE);
    }

    final public void b(bsj animation) {

    }

    /**
     * A hide requested while this show was running is repeated here, so the label does not stay
     * open. After a hide, the label becomes invisible.
     */
    final public void c(bsj animation) {
        holder.animating = false;
        if (show )
        {
            if (holder.hidePending)
            {
                adapter.hideLabel(holder);
                holder.hidePending = false;
            }
        }
        else
            holder.label.setVisibility(View.INVISIBLE);
    }

    final public void d(bsj animation) {
        holder.animating = false;
        holder.label.setVisibility(View.INVISIBLE);

    }
}
