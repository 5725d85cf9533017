package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.syvetec.android.ui.FaderView;

/**
 * End of the slide-in of a FaderView icon: the view is no longer animating.
 */
public final class SlideInAnimatorListener extends AnimatorListenerAdapter {
	private FaderView fader;

	public SlideInAnimatorListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		fader.animating = false;
	}
}
