package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;

import java.util.Calendar;

/**
 * Stores quick info about an iconcontainer that was just hovered
 * and when the hovering started
 */
final class HoverTarget {
    IconContainerView container;
    /**
     * Compared against the 250 ms hover delay in IconSwapAnimTask.
     */
    Calendar startTime;

    HoverTarget(IconDragTouchListener listener, IconContainerView container, Calendar startTime) {
        this.container = container;
        this.startTime = startTime;
    }
}
