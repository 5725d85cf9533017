/*
 * Flips the pages when the dragged icon has been held at one side for 400 ms, then clears the
 * pending edge target.
 */
package unnamed;

import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

import java.util.Calendar;

/**
 * Triggered whenever the dragged icon stays at the left or right
 * edge of the layout (400 millis) and flips to the neighbouring page
 */
final class PageFlipTask implements Runnable {

    private IconDragTouchListener touchListener;

    PageFlipTask(IconDragTouchListener iconlistener) {
        this.touchListener = iconlistener;
    }

    @Override
    public final void run() {

        // A stale task does nothing, because updateDragPosition nulls pendingSwap on leaving the
        // edge and replaces it, with a new start time, on a change of edge.
        if (touchListener.pendingSwap != null
                && Calendar.getInstance().getTimeInMillis() - touchListener.pendingSwap.startTime.getTimeInMillis() >= 400L) {
            // Direction 1 scrolls to the previous page and direction 2 to the next, each hiding
            // its side indicator.
            if (touchListener.pendingSwap.direction == 1) {
                PagedLayout pagedLayout = PagedDragDropGridLayout.getPagedLayout(touchListener.layout);
                pagedLayout.scrollToPage(pagedLayout.currentPage - 1, true);
                PagedDragDropGridLayout.hideLeftSide(touchListener.layout, touchListener.draggedIcon);
            } else if (touchListener.pendingSwap.direction == 2) {
                PagedLayout pagedLayout = PagedDragDropGridLayout.getPagedLayout(touchListener.layout);
                pagedLayout.scrollToPage(pagedLayout.currentPage + 1, true);
                PagedDragDropGridLayout.hideRightSide(touchListener.layout, touchListener.draggedIcon);
            }

            // Once cleared, the next move at the same edge creates a new target, so keeping the
            // icon there flips one more page every 400 ms.
            touchListener.pendingSwap = null;
        }

    }
}
