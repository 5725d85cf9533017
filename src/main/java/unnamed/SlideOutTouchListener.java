/*
 * Any touch on mainLayout while the detailed header is shown starts the slide-out animation.
 * Whichever touch event arrives first starts it, and SlideOutAnimationListener then removes this
 * listener as the animation begins.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.be.djezzy.R;

final class SlideOutTouchListener implements View.OnTouchListener {
	private SlideInAnimationListener slideListener;
	
	SlideOutTouchListener(SlideInAnimationListener slideListener) {
		this.slideListener = slideListener;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		Animation animation = AnimationUtils.loadAnimation(slideListener.fragment.getActivity(), R.anim.lateral_up_out);
		
		animation.setAnimationListener(new SlideOutAnimationListener(slideListener.fragment));
		slideListener.fragment.detailedLayout.startAnimation(animation);
		// Returning false leaves the touch unconsumed, so the touched view still handles the event
		// itself.
		return false;
	}
}
