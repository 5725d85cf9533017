/*
 * Once the container has been laid out, it records the container's measured size and on-screen
 * corners and sizes its icon holder to match. It then unregisters itself, so this runs once for
 * each registration.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;

public final class IconContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private IconContainerView container;

    public IconContainerLayoutListener(IconContainerView container) {
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        // Zero specs are UNSPECIFIED, so the container measures at its wanted size.
        this.container.measure(0, 0);

        IconContainerView.setPositionX(container, container.getMeasuredWidth());
        IconContainerView.setPositionY(container, container.getMeasuredHeight());

        int[] coords = new int[2];
        container.getLocationOnScreen(coords);
        // A container at screen (100, 200) measuring 80x90 gets pageIndex 100, passThrough 180,
        // slotIndex 200 and cellIndex 290, and its icon holder becomes 80x90.
        IconContainerView.setPageIndex(container, coords[0]);
        IconContainerView.passThrough(container, IconContainerView.getPageIndex(container) + IconContainerView.getPositionX(container));
        IconContainerView.setSlotIndex(container, coords[1]);
        IconContainerView.setCellIndex(container, IconContainerView.getSlotIndex(container) + IconContainerView.getPositionY(container));
        container.iconHolder.setLayoutParams(new RelativeLayout.LayoutParams(
                container.positionX, container.positionY));
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
