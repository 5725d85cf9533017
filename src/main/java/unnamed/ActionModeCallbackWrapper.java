/*
 * Adapts an ActionModeCallback, whose callbacks receive a ToolbarWidget and support menus, to a
 * platform ActionMode.Callback. Each callback wraps its toolbar and menu arguments, forwards the
 * call to the wrapped callback and returns its answer. Toolbar and menu wrappers are cached, so
 * repeated calls for the same object pass the callback the same wrapper instance.
 */
package unnamed;

import android.content.Context;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.util.SimpleArrayMap;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallbackWrapper implements ActionModeCallback {
    private Context context;
    private ActionMode.Callback callback;
    /**
     * Maps each toolbar seen so far to its ActionModeWrapper; no entry is ever removed here.
     */
    private SimpleArrayMap actionModes;
    private SimpleArrayMap wrappedMenus;

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        actionModes = new SimpleArrayMap();
        wrappedMenus = new SimpleArrayMap();
    }

    @Override
    public final boolean onCreateActionMode(ToolbarWidget toolbar, Menu menu) {
        return callback.onCreateActionMode(wrapActionMode(toolbar), wrapMenu(menu));
    }

    @Override
    public final boolean onPrepareActionMode(ToolbarWidget toolbar, Menu menu) {
        return callback.onPrepareActionMode(wrapActionMode(toolbar), wrapMenu(menu));
    }

    @Override
    public final boolean onActionItemClicked(ToolbarWidget toolbar, MenuItem menuItem) {
        // Menu items are wrapped anew on every click with no caching, and the cast requires a
        // SupportMenuItem.
        return callback.onActionItemClicked(wrapActionMode(toolbar), AppUtils.wrapSupportMenuItem(context, (SupportMenuItem) menuItem));
    }

    @Override
    public final void onDestroyActionMode(ToolbarWidget toolbar) {
        callback.onDestroyActionMode(wrapActionMode(toolbar));
    }

    /**
     * The menu must be a SupportMenu or the cast throws; the first wrapper made for a menu is
     * reused afterwards.
     */
    private Menu wrapMenu(Menu menu) {
        Menu wrappedMenu = (Menu) wrappedMenus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = AppUtils.wrapSupportMenu(context, (SupportMenu) menu);
            wrappedMenus.put(menu, wrappedMenu);
        }
        return wrappedMenu;
    }

    /**
     * Reusing one wrapper per toolbar lets the callback see the same ActionMode across create,
     * prepare, click and destroy.
     */
    private ActionMode wrapActionMode(ToolbarWidget toolbar) {
        ActionModeWrapper wrapped = (ActionModeWrapper) actionModes.get(toolbar);
        if (wrapped == null) {
            wrapped = new ActionModeWrapper(context, toolbar);
            actionModes.put(toolbar, wrapped);
        }
        return wrapped;
    }
}
