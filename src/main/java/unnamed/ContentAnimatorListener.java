package unnamed;

import com.melvin.biamont.semimodalmenu.activity.SMMFragmentActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Marks the semi-modal menu as animating while the content view shrinks or grows back.
 */
public final class ContentAnimatorListener extends AnimatorListenerAdapter {
	private SMMFragmentActivity activity;

	public ContentAnimatorListener(SMMFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		activity.menuAnimating = true;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		activity.menuAnimating = false;
	}
}
