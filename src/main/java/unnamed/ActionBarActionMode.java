/*
 * Adapts an ActionBarContextView to the action-mode interface. Title, subtitle and custom-view
 * calls are forwarded to the context view. Menu events go through a MenuBuilder that reports back
 * to this object as its callback. Item selection is handed to the ActionModeCallback, and a menu
 * mode change reruns the prepare step before updating the view. collapse ends the mode once and
 * notifies the callback's destroy hook.
 */
package unnamed;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ActionBarActionMode extends ToolbarWidget implements MenuCallback {

	private Context context;
	private ActionBarContextView contextView;
	private ActionModeCallback callback;
	private WeakReference customViewRef;
	private boolean finished;
	private MenuBuilder menu;

	public ActionBarActionMode(Context context, ActionBarContextView view, ActionModeCallback callback, boolean isFloating) {
		this.context = context;
		this.contextView = view;
		this.callback = callback;
		MenuBuilder menu = new MenuBuilder(context);
		menu.e = 1;
		this.menu = menu;
		// Registering this object as the menu callback is what routes item selection and mode
		// changes to onMenuItemSelected and onMenuModeChange below.
		this.menu.setCallback(this);
	}

	@Override
	public final void setTitle(CharSequence title) {
		contextView.setTitle(title);
	}

	@Override
	public final void setSubtitle(CharSequence subtitle) {
		contextView.setSubtitle(subtitle);
	}

	@Override
	public final void setTitleRes(int resId) {
		setTitle(context.getString(resId));
	}

	@Override
	public final void setSubtitleRes(int resId) {
		setSubtitle(context.getString(resId));
	}

	@Override
	public final void setTitleVisible(boolean titleVisible) {
		super.setTitleVisible(titleVisible);
		contextView.setTitleOptional(titleVisible);
	}

	@Override
	public final boolean hasExpandedMenu() {
		return contextView.k;
	}

	@Override
	public final void setCustomView(View view) {
		contextView.setCustomView(view);
		// Only a weak reference is kept, so this object does not hold the view alive; passing null
		// clears the reference.
		customViewRef = view != null ? new WeakReference(view) : null;
	}

	@Override
	public final void expand() {
		callback.onPrepareActionMode(this, menu);
	}
	
	@Override
	public final void collapse() {
		// The finished flag makes collapse act only once; a second call sends no accessibility
		// event and does not call onDestroyActionMode again.
		if (!finished) {
			finished = true;
			contextView.sendAccessibilityEvent(32);
			callback.onDestroyActionMode(this);
		}
	}

	@Override
	public final Menu getMenu() {
		return menu;
	}

	@Override
	public final CharSequence getTitle() {
		return contextView.h;
	}

	@Override
	public final CharSequence getSubtitle() {
		return contextView.i_3;
	}

	@Override
	public final View getCustomView() {
		// Returns null when no custom view was set or when the weak reference has been cleared.
		return customViewRef != null ? (View) customViewRef.get() : null;
	}
	
	@Override
	public final MenuInflater getMenuInflater() {
		// A new inflater bound to the stored context is created on each call.
		return new MenuInflater(context);
	}

	@Override
	public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		return callback.onActionItemClicked(this, item);
	}
	
	@Override
	public final void onMenuModeChange(MenuBuilder menu) {
		// The prepare callback runs before the context view call, so the callback has adjusted the
		// menu by the time the view is updated.
		expand();
		contextView.a();
	}
}
