package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Of the four callbacks only the end acts. It makes the label invisible after the first slide back.
 */
final class HideAfterSlideListener implements Animator.AnimatorListener {
    
	private SlideBackRunnable owner;
	
	HideAfterSlideListener(SlideBackRunnable runnable) {
		this.owner = runnable;
	}
	
	@Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.holder.label.setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }
}
