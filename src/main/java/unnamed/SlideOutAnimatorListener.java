package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.syvetec.android.ui.FaderView;

/**
 * Slide-out of a FaderView icon: the view is animating from the start; at the end the other pair
 * is shown and its icon slides in.
 */
public final class SlideOutAnimatorListener extends AnimatorListenerAdapter {
	private FaderView fader;

	public SlideOutAnimatorListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		fader.animating = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		showOtherPair(fader);
	}

	/**
	 * Swaps the shown pair: the old content fades out, the new one in, and the new icon slides in
	 * from the right edge.
	 */
	static void showOtherPair(FaderView fader) {
		boolean toSecond = fader.firstShown;
		fader.firstShown = !toSecond;
		AppUtils.hideView(toSecond ? fader.contentFirst : fader.contentSecond, null, 0L);
		AppUtils.showView(toSecond ? fader.contentSecond : fader.contentFirst, null, 0L);
		View icon = toSecond ? fader.iconSecond : fader.iconFirst;
		icon.setVisibility(View.VISIBLE);
		AppUtils.setTranslationX(icon, icon.getWidth());
		fader.slideInView(icon, 100L);
	}
}
