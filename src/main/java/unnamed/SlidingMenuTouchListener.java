/*
 * Consumes every touch on a menu row and calls setExpanded(false) on the SlidingMenuList;
 * returning true keeps the row from handling the event further.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class SlidingMenuTouchListener implements View.OnTouchListener{
    
	private SlidingMenuAdapter adapter;
	
	SlidingMenuTouchListener(SlidingMenuAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        adapter.listView.setExpanded(false);
		return true;
	}
}
