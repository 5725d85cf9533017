/*
 * After a global layout pass, refreshes the icon's stored size and position, then unregisters so
 * this runs once for each registration.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

public final class IconViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private IconView icon;

    public IconViewLayoutListener(IconView icon) {
        this.icon = icon;
    }

    @Override
    public final void onGlobalLayout() {
        IconView.refreshSizeAndPosition(icon);
        icon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
