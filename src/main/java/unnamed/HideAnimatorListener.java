/*
 * Hides the ToolbarController's toolbar with GONE when its hide animation ends, unless that
 * animation was cancelled.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    
	private ToolbarController owner;

	    /**
	     * Never reset, so after one cancel this instance skips the hide at every later end.
	     */
	    private boolean cancelled = false;

	    HideAnimatorListener(ToolbarController toolbar) {
	    	this.owner = toolbar;
	    }

	    public void onAnimationEnd(View view) {
	        if (cancelled) {
	            return;
	        }

	        owner.toolbar.setVisibility(View.GONE);
	    }

	    public void onAnimationCancel(View view) {
	        cancelled = true;
	    }
}
