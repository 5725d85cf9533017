/*
 * Makes the ToolbarController's toolbar visible as soon as its show animation starts, so it is on
 * screen while the animation runs.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

final class ShowAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    
	
	private ToolbarController owner;

    ShowAnimatorListener(ToolbarController toolbar) {
    	this.owner = toolbar;
    }

    public final void onAnimationStart(View view) {
        owner.toolbar.setVisibility(View.VISIBLE);
    }
}
