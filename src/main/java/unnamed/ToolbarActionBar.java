/*
 * Adapts a Toolbar to the ActionBar API, delegating most calls to a ToolbarController wrapper
 * built in the constructor. Window callbacks pass through a PanelWindowCallback that also serves
 * as the wrapper's window callback. Menu callbacks are installed lazily by ensureMenu on the first
 * menu access. populateOptionsMenu rebuilds the menu from the window callback while dispatch is
 * paused, and c() posts mMenuRevealer to run on the next animation frame.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar$OnMenuItemClickListener;
import android.view.Menu;
import android.view.Window;

import java.util.ArrayList;

public final class ToolbarActionBar extends ActionBar {
    MenuPresenter mMenuListener;
    Toolbar mToolbar;
    ToolbarWidgetWrapper mToolbarWrapper;
    /**
     * Wraps the caller's PanelCallback. Panel menu creation, menu preparation and action modes all
     * go through it.
     */
    public PanelCallback mWindowCallback;
    Window mWindow;

    /**
     * Guards ensureMenu so that the toolbar's menu callbacks are installed only once.
     */
    private boolean mMenuInitialized;
    /**
     * Last value passed to e(boolean), so a repeated call with the same value changes nothing.
     */
    private boolean mDisplayState;
    private ArrayList mScrollListeners = new ArrayList();
    boolean mMenuPrepared;

    final Runnable mMenuRevealer = new ChatRefreshRunnable(this);

    private final Toolbar$OnMenuItemClickListener mMenuItemClickListener = new ToolbarMenuListener(this);

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, Window window, PanelCallback PanelCallback) {
        this.mToolbar = toolbar;
        this.mToolbarWrapper = new ToolbarController(toolbar, false);
        // The wrapper and this action bar share this callback, so events from both reach the same
        // PanelCallback.
        this.mWindowCallback = new PanelWindowCallback(this, PanelCallback);
        this.mToolbarWrapper.setWindowCallback(this.mWindowCallback);
        toolbar.setOnMenuItemClickListener(this.mMenuItemClickListener);
        this.mToolbarWrapper.setTitle(charSequence);
        mWindow = window;
    }

    public final void a(int i) {
        this.mToolbarWrapper.setNavigationMode(i);
    }

    public final Context b() {
        return this.mToolbar.getContext();
    }

    public final void a(Drawable drawable) {
        this.mToolbar.setNavigationIcon(drawable);
    }

    public final void c(boolean z) {
    }

    public final void b(int i) {
        this.mToolbarWrapper.setIconRes(i);
    }

    public final void d(boolean z) {
    }

    public final void a(Configuration configuration) {
        super.a(configuration);
    }

    public final SupportActionMode a(ActionModeCallback actionModeCallback) {
        return this.mWindowCallback.startActionMode(actionModeCallback);
    }

    public final void b(CharSequence charSequence) {
        this.mToolbarWrapper.setTitle(charSequence);
    }

    public final void a(CharSequence charSequence) {
        this.mToolbarWrapper.setSubtitle(charSequence);
    }

    // Replaces the option bits selected by the mask i2 with those from i.
    private void updateDisplayOptions(int i, int i2) {
        int displayOptions = this.mToolbarWrapper.getDisplayOptions();
        this.mToolbarWrapper.setDisplayOptions(displayOptions & (i2 ^ -1) | (i2 & i));
    }

    public final void a(boolean z) {
        // Toggles option bit 2. For example, with options 0b1001 and z true, (0b1001 & ~2) | 2
        // gives 0b1011; with z false the bit is cleared and the other bits are kept.
        updateDisplayOptions(z ? 2 : 0, 2);
    }

    public final void b(boolean z) {
        // Toggles option bit 4 the same way, leaving every other option bit unchanged.
        updateDisplayOptions(z ? 4 : 0, 4);
    }

    public final int a() {
        return this.mToolbarWrapper.getDisplayOptions();
    }

    /**
     * Removing before posting keeps at most one pending mMenuRevealer, so several calls within one
     * frame run it once.
     */
    public final boolean c() {
        this.mToolbar.removeCallbacks(this.mMenuRevealer);
        ViewCompat.postOnAnimation(this.mToolbar, this.mMenuRevealer);
        return true;
    }

    /**
     * Returns true only when an expanded action view existed and has now been collapsed.
     */
    public final boolean d() {
        if (!this.mToolbar.hasExpandedActionView()) {
            return false;
        }
        this.mToolbar.collapseActionView();
        return true;
    }

    /**
     * Dispatch is paused while the menu is cleared and refilled, and the finally block restarts it
     * even if a callback throws. If onCreatePanelMenu or onPreparePanel returns false, the menu is
     * left empty.
     */
    final void populateOptionsMenu() {
        MenuBuilder menuBuilder;
        Menu ensureMenu = ensureMenu();
        // Only a MenuBuilder supports pausing dispatch; any other Menu is rebuilt without the
        // pause.
        if (ensureMenu instanceof MenuBuilder) {
            menuBuilder = (MenuBuilder) ensureMenu;
        } else {
            menuBuilder = null;
        }
        if (menuBuilder != null) {
            menuBuilder.stopDispatching();
        }
        try {
            ensureMenu.clear();
            if (!this.mWindowCallback.onCreatePanelMenu(0, ensureMenu) || !this.mWindowCallback.onPreparePanel(0, null, ensureMenu)) {
                ensureMenu.clear();
            }
        } finally {
            if (menuBuilder != null) {
                menuBuilder.startDispatching();
            }
        }
    }

    public final void e(boolean z) {
        if (z != this.mDisplayState) {
            this.mDisplayState = z;
            // The registered listeners are looked up but not notified.
            int size = this.mScrollListeners.size();
            for (int i = 0; i < size; i++) {
                mScrollListeners.get(i);
            }
        }
    }

    /**
     * Installs the toolbar's menu callbacks before handing out its menu, so populateOptionsMenu
     * and setMenuPresenter never get a menu without them.
     */
    Menu ensureMenu() {
        if (!this.mMenuInitialized) {
            this.mToolbar.setMenuCallbacks(new ToolbarMenuCallback(this, (byte) 0), new MenuModeCallback(this, (byte) 0));
            this.mMenuInitialized = true;
        }
        return this.mToolbar.getMenu();
    }

    /**
     * Swaps the presenter: the old one loses its callback and is removed before the new one gets a
     * MenuCallback3 and is added. Passing null only removes the old one, and nothing changes when
     * the menu is not a MenuBuilder.
     */
    public final void setMenuPresenter(MenuPresenter MenuPresenter) {
        Menu ensureMenu = ensureMenu();
        if (ensureMenu instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) ensureMenu;
            if (this.mMenuListener != null) {
                this.mMenuListener.callback = null;
                menuBuilder.removeMenuPresenter(this.mMenuListener);
            }
            this.mMenuListener = MenuPresenter;
            if (MenuPresenter != null) {
                this.mMenuListener.callback = new MenuCallback3(this, (byte) 0);
                menuBuilder.addMenuPresenter(MenuPresenter);
            }
        }
    }
}
