/*
 * Relays close and sub-menu events from a menu builder to the panels of the owning PopupHost.
 */
package unnamed;

final class MenuCallbackWrapper implements MenuCallback2 {
    private PopupHost owner;

    private MenuCallbackWrapper(PopupHost popupHost) {
        this.owner = popupHost;
    }

    /**
     * The byte parameter is unused, and this constructor just calls the private one.
     */
    MenuCallbackWrapper(PopupHost popupHost, byte b) {
        this(popupHost);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean toggleMenuMode) {
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        // A sub-menu's close is resolved against the panel of its root menu. For a sub-menu, the
        // panel's action runs and the panel closes with true. A top-level menu closes the options
        // menu and passes toggleMenuMode through.
        boolean isSubMenu = rootMenu != menuBuilder;
        PanelState findMenuPanel = this.owner.findPanel(isSubMenu ? rootMenu : menuBuilder);
        if (findMenuPanel != null) {
            if (isSubMenu) {
                this.owner.performPanelAction(findMenuPanel.featureId, findMenuPanel, rootMenu);
                this.owner.closePanel(findMenuPanel, true);
                return;
            }
            this.owner.activity.closeOptionsMenu();
            this.owner.closePanel(findMenuPanel, toggleMenuMode);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu != null || !this.owner.menuEnabled) {
            return true;
        }
        PanelCallback panelCallback = this.owner.panelCallback;
        if (panelCallback == null || this.owner.preventOpen) {
            return true;
        }
        panelCallback.onMenuOpened(8, subMenu);
        return true;
    }
}
