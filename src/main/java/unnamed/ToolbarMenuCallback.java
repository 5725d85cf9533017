/*
 * Forwards menu events from a toolbar action bar to its window callback. Opening a submenu reports
 * it as opened. Closing dismisses the toolbar's popup menus, then reports the panel closed.
 */
package unnamed;

final class ToolbarMenuCallback implements MenuCallback2 {
    private ToolbarActionBar owner;

    private ToolbarMenuCallback(ToolbarActionBar owner) {
        this.owner = owner;
    }

    ToolbarMenuCallback(ToolbarActionBar owner, byte marker) {
        this(owner);
    }

    /**
     * Guards onCloseMenu against re-entry, so a close that arrives while already closing is
     * ignored.
     */
    private boolean isClosing;

    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        boolean handled = false;
        if (owner.mWindowCallback != null) {
            this.owner.mWindowCallback.onMenuOpened(8, subMenu);
            handled = true;
        }
        return handled;
    }

    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (!this.isClosing) {
            this.isClosing = true;
            this.owner.mDecorToolbar.dismissPopupMenus();
            if (owner.mWindowCallback != null) {
                this.owner.mWindowCallback.onPanelClosed(8, menu);
            }
            this.isClosing = false;
        }
    }
}
