/*
 * Wraps a contextual action mode around an owner ActionBarHost and its context bar view, so the
 * mode's calls go to the owner's bar and the menu's events come back to the client callback. The
 * constructor builds the mode's own menu from the owner's menu context and gives that menu this
 * wrapper, which implements MenuCallback. expand and preparePanel run the callback's prepare and
 * create hooks. collapse ends the mode only while it is the owner's current action mode, then
 * drops the callback so later menu events are ignored.
 */
package unnamed;

import android.support.v7.internal.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A wrapper for action modes.
 */
public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
    /**
     * Action mode callback.
     */
    private ActionModeCallback callback;

    /**
     * Menu.
     */
    private aw menu;

    /**
     * Content view.
     */
    private WeakReference contentView;

    /**
     * Owner action bar.
     */
    private ActionBarHost owner;

    /**
     * Constructor.
     *
     * @param owner    The owner.
     * @param callback A callback.
     */
    public ActionModeWrapper(ActionBarHost owner, ActionModeCallback callback) {
        // Attach the owner.
        this.owner = owner;

        // Attach the callback.
        this.callback = callback;

        // Attach the menu.
        aw menu = new aw(owner.getMenuContext());
        menu.e = 1;
        this.menu = menu;
        menu.a(this);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on each call, tied to the owner's menu context rather than to the
        // activity.
        return new ActionMenuInflater(owner.getMenuContext());
    }

    @Override
    public final Menu getMenu() {
        return menu;
    }

    /**
     * Does nothing unless this wrapper is still owner.actionMode, so a stale or repeated collapse
     * leaves the owner alone. The callback is used before it is cleared, and actionMode is reset
     * last.
     */
    @Override
    public final void collapse() {
        if (owner.actionMode == this) {
            // Destroy the mode now, or keep it pending when the check fails.
            if (!ActionBarHost.access$5600(ActionBarHost.access$7800(owner), owner.hidden, false)) {
                // When the check fails, onDestroyActionMode is not called here; the owner keeps
                // this mode and its callback so it can finish the destroy later.
                owner.pendingActionMode = this;
                owner.pendingCallback = callback;
            } else {
                callback.onDestroyActionMode(this);
            }
            // With the callback gone, onMenuItemSelected returns false and onMenuModeChange does
            // nothing for the rest of this wrapper's life.
            callback = null;

            // Leave the action mode.
            owner.showActionMode(false);

            // Close the context view unless it is already closing.
            ActionBarContextView view = owner.contextView;
            if (view.m != 2) {
                if (view.j == null) {
                    view.c();
                } else {
                    view.b();
                    // m is set to the same value the check above skips on, so this branch runs
                    // only once while that value holds.
                    view.m = 2;
                    view.l = view.d();
                    view.l.a();
                }
            }

            // Notify accessibility services.
            owner.toolbar.getView().sendAccessibilityEvent(32);

            // Update the hide on content scroll status.
            owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);

            // Forget the current action mode.
            owner.actionMode = null;
        }
    }

    /**
     * The finally makes sure e() always follows d() on the menu, even when onPrepareActionMode
     * throws.
     */
    @Override
    public final void expand() {
        menu.d();
        try {
            callback.onPrepareActionMode(this, menu);
        } finally {
            menu.e();
        }
    }

    /**
     * Uses the same d()/e() bracket as expand, and returns the callback's onCreateActionMode
     * result.
     */
    public final boolean preparePanel() {
        menu.d();
        try {
            return callback.onCreateActionMode(this, menu);
        } finally {
            menu.e();
        }
    }

    @Override
    public final void setCustomView(View view) {
        owner.contextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can return null once the view is no
        // longer held elsewhere.
        contentView = new WeakReference(view);
    }

    @Override
    public final void setTitle(CharSequence title) {
        owner.contextView.setTitle(title);
    }

    @Override
    public final void setSubtitle(CharSequence subTitle) {
        owner.contextView.setSubtitle(subTitle);
    }

    @Override
    public final void setTitleRes(int resId) {
        // Resolves the string through owner.context and then goes through setTitle, so both title
        // paths update the context view the same way.
        setTitle(owner.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitleRes(int resId) {
        setSubtitle(owner.context.getResources().getString(resId));
    }

    @Override
    public final CharSequence getTitle() {
        return owner.contextView.h;
    }

    @Override
    public final CharSequence getSubtitle() {
        return owner.contextView.i_3;
    }

    @Override
    public final void setTitleVisible(boolean status) {
        super.setTitleVisible(status);
        // The base class state is updated first, then the owner's context view is told whether the
        // title is optional.
        owner.contextView.setTitleOptional(status);
    }

    @Override
    public final boolean hasExpandedMenu() {
        return owner.contextView.k;
    }

    @Override
    public final View getCustomView() {
        // Returns null when no custom view was ever set or when the weak reference has been
        // cleared.
        return contentView != null ? (View) contentView.get() : null;
    }

    @Override
    public final boolean onMenuItemSelected(aw menuBuilder, MenuItem item) {
        // After collapse the callback is null, so item clicks report false rather than reaching a
        // finished mode.
        if (callback != null) {
            return callback.onActionItemClicked(this, item);
        } else {
            return false;
        }
    }

    @Override
    public final void onMenuModeChange(aw menuBuilder) {
        // Only while the mode is live is the callback's prepare hook run again through expand,
        // before the context view is refreshed.
        if (callback != null) {
            expand();
            owner.contextView.a();
        }
    }
}
