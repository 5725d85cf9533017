package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syvetec.android.ui.FaderView;

/**
 * Slide-out of a FaderView icon where it is only faded out: as SlideOutAnimatorListener.
 */
public final class SlideOutFallbackListener extends AnimatorListenerAdapter {
	private FaderView fader;

	public SlideOutFallbackListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		fader.animating = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		SlideOutAnimatorListener.showOtherPair(fader);
	}
}
