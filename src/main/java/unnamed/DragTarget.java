package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.IconView;

import java.util.Calendar;

/**
 * Stores quick info about a dragged iconview that reached a page
 * edge: which edge and when
 */
final class DragTarget {
    /**
     * 1 is the left edge (previous page), 2 the right edge (next page).
     */
    int direction;
    IconView icon;
    Calendar startTime;

    DragTarget(IconDragTouchListener listener, IconView icon, Calendar startTime, int direction) {
        this.icon = icon;
        this.startTime = startTime;
        this.direction = direction;
    }
}
