package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syvetec.android.ui.FaderView;

/**
 * End of the fade-in of a FaderView icon (where it does not slide): the view is no longer
 * animating.
 */
public final class SlideInFallbackListener extends AnimatorListenerAdapter {
	private FaderView fader;

	public SlideInFallbackListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		fader.animating = false;
	}
}
