/*
 * When a view animation ends, clears the host's animator reference and asks its content view to
 * lay out again.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

final class AnimationEndListener extends ViewPropertyAnimatorListenerAdapter {
	private ActionBarHost actionBar;
	
	AnimationEndListener(ActionBarHost actionBar) {
		this.actionBar = actionBar;
	}
	
	@Override
	public void onAnimationEnd(View view) {
		actionBar.animator = null;
		actionBar.contentView.requestLayout();
	}
}
