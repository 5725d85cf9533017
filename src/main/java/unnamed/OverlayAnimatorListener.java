package unnamed;

import android.view.View;

import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Shows the dark overlay when it starts to fade in, hides it once it has faded out with the menu
 * closed.
 */
public final class OverlayAnimatorListener extends AnimatorListenerAdapter {
	private SMMFragmentActivity activity;

	public OverlayAnimatorListener(SMMFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		SMMFragmentActivity.c(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (!activity.isMenuOpened()) {
			SMMFragmentActivity.c(activity).setVisibility(View.GONE);
		}
	}
}
