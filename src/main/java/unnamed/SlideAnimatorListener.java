/*
 * Tracks one label slide. Start marks the holder animating and, when showing, makes the label
 * visible. End clears that flag; a finished show then runs any hide requested meanwhile, and a
 * finished hide makes the label invisible. Cancel always leaves it invisible.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class SlideAnimatorListener implements Animator.AnimatorListener {
    
	private SlidingMenuAdapter adapter;
	
    private MenuItemViewHolder holder;
    
    /**
     * True for a slide out to x = 0, false for a slide back behind the icon.
     */
    private boolean show;

	SlideAnimatorListener(SlidingMenuAdapter adapter, MenuItemViewHolder holder, boolean show) {
		this.adapter = adapter;
		 this.holder = holder;
	     this.show = show;
	}
	
	@Override
    public final void onAnimationStart(Animator animation) {
        // animating stays true until the end or cancel callback runs, which blocks new long-press slides.
        holder.animating = true;
        if (show )
            holder.label.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        holder.animating = false;
        if (show )
        {
            if (holder.hidePending)
            {
                // hideLabel sets hidePending to true, so it is cleared after the call, not before.
                adapter.hideLabel(holder);
                holder.hidePending = false;
            }
        }
        else
            holder.label.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        holder.animating = false;
        holder.label.setVisibility(View.INVISIBLE);

    }
}
