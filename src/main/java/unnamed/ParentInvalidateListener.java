/*
 * On each frame of a property animation, invalidates the parent of the host's content view so that
 * parent redraws while the view moves.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

final class ParentInvalidateListener implements ViewPropertyAnimatorUpdateListener {
	private ActionBarHost host;

	ParentInvalidateListener(final ActionBarHost host) {
		this.host = host;
	}
	
	@Override
	public final void onAnimationUpdate(final View view) {
		( (View) host.contentView.getParent() ).invalidate();
	}
}
