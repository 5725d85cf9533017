/*
 * Relays menu-mode changes of the toolbar's menu to the window callback. If the overflow is
 * showing, the callback gets panel closed; otherwise it gets menu opened, but only if it agrees to
 * prepare the options panel.
 */
package unnamed;

import android.view.MenuItem;
import android.view.Window;

final class MenuModeCallback implements MenuCallback {
    private ToolbarActionBar toolbar;

    private MenuModeCallback(ToolbarActionBar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    /**
     * The byte argument is ignored; it only opens the private constructor to package callers.
     */
    MenuModeCallback(ToolbarActionBar toolbar, byte unused) {
        this(toolbar);
    }
    
    @Override
    public final boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        // Returning false reports the item as not handled here.
        return false;
    }
    
    @Override
    public final void onMenuModeChange(final MenuBuilder menuBuilder) {
        // Menu mode manager.
        if(this.toolbar.mWindowCallback != null) {
            // Are we showing the overflow menu?
            if(this.toolbar.mToolbar.isOverflowMenuShowing()) {
                // Yes, hide it.
                this.toolbar.mWindowCallback.onPanelClosed(Window.FEATURE_ACTION_BAR, menuBuilder);
                return;
            }
            // No, show it.
            else if(this.toolbar.mWindowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menuBuilder)) {
                this.toolbar.mWindowCallback.onMenuOpened(Window.FEATURE_ACTION_BAR, menuBuilder);
                return;
            }
        }
    }
}
