package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.syvetec.android.ui.FaderView;

/**
 * End of a FaderView refresh: the first pair is the one shown, the second icon waits hidden.
 */
public final class RefreshAnimationListener extends AnimatorListenerAdapter {
	private FaderView fader;

	public RefreshAnimationListener(FaderView fader) {
		this.fader = fader;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		fader.firstShown = true;
		fader.iconSecond.setVisibility(View.INVISIBLE);
	}
}
