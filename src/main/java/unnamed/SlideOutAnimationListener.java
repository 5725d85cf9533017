/*
 * Watches the header's slide-out. At its start it removes the dismissal listeners, so further taps
 * cannot start another slide-out. At its end it hides mainLayout, whose visibility
 * ToggleDetailsClickListener reads to choose its next action.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener {
	private EmailDetailFragment fragment;
	
	SlideOutAnimationListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.mainLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		fragment.mainLayout.setOnTouchListener(null);
		fragment.hiddenButton.setOnClickListener(null);
		fragment.hiddenButton2.setOnClickListener(null);
	}
}
