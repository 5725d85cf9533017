/*
 * Forwards a click to the ToolbarController's window callback as a selection of a menu item with
 * id android.R.id.home.
 */
package unnamed;

import android.view.View;

final class HomeClickListener implements android.view.View.OnClickListener {
    
	private ToolbarController owner;
	
	private SimpleMenuItem homeItem;
	
	HomeClickListener( ToolbarController toolbar) {
		this.owner = toolbar;
		// Built once from owner.title at construction, so later title changes do not reach this
		// item.
		homeItem = new SimpleMenuItem(owner.toolbar.getContext(), 0, android.R.id.home, 0, 0, owner.title);
	}
	
	@Override
    public	final void onClick(View v) {
        // Clicks are dropped until a window callback exists and the menu has been prepared.
        if (owner.windowCallback == null || !owner.menuPrepared) {
            return;
        }
        
        owner.windowCallback.onMenuItemSelected(0, homeItem);
    }
}
