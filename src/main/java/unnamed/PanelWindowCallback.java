/*
 * Wraps a window callback and adds steps around panel preparation and options panel creation,
 * driven by flags and members of a delegate held in a field.
 */
package unnamed;

import android.support.v7.widget.WindowCallbackWrapper;
import android.view.Menu;
import android.view.View;
import android.view.Window;

final class PanelWindowCallback extends WindowCallbackWrapper {
	private r delegate;
	
	public PanelWindowCallback(r actionBar, PanelCallback panelCallback) {
		super(panelCallback);
		delegate = actionBar;
	}
	
	@Override
	public final boolean onPreparePanel(int featureId, View view, Menu menu) {
		final boolean result = super.onPreparePanel(featureId, view, menu);
		// The first successful preparation that finds delegate.c false calls delegate.b.j() and
		// sets c; later preparations skip that call while c stays true.
		if (result && !delegate.c) {
			delegate.b.j();
			delegate.c = true;
		}
		return result;
	}
	
	@Override
	public final View onCreatePanelView(int featureId) {
		// For the options panel, the delegate can supply the panel view when c is set and d
		// accepts both onPreparePanel and onMenuOpened. If c was false, delegate.e() runs first
		// and g is removed from a's callbacks. Other cases fall through to the wrapped callback.
		switch (featureId) {
			case Window.FEATURE_OPTIONS_PANEL:
				if (!delegate.c) {
					delegate.e();
					delegate.a.removeCallbacks(delegate.g);
				}
				if (delegate.c && delegate.d != null) {
					final Menu menu = delegate.f();
					if (delegate.d.onPreparePanel(featureId, null, menu)
							&& delegate.d.onMenuOpened(featureId, menu)) {
						// Menu list view, or null when the menu has no items
						View view = null;
						if (menu != null && delegate.f != null && delegate.f.a().getCount() > 0) {
							view = (View) delegate.f.a(delegate.a);
						}
						return view;
					}
				}
				break;
		}
		return super.onCreatePanelView(featureId);
	}
}
