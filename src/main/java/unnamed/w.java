/*
 * Relays menu callbacks to the object held in a. Opening a submenu always returns true, and
 * closing a menu calls a.d when it is set, then closes panel 0 through a.e.
 */
package unnamed;

final class w implements bm {

    private r a;

    private w(r actionBar) {
        this.a = actionBar;
    }

    w(r actionBar, byte ignored) {
        this(actionBar);
    }

    @Override
    public final boolean onOpenSubMenu(aw subMenu) {

        if (subMenu == null && this.a.d != null) {
            this.a.d.onMenuOpened(0, subMenu);
        }

        return true;
    }

    @Override
    public final void onCloseMenu(aw menu, boolean allMenusAreClosing) {
        if (this.a.d != null) {
            this.a.d.onPanelClosed(0, menu);
        }

        this.a.e.closePanel(0);
    }
}
