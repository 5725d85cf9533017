package unnamed;

import android.view.View;

import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

import java.util.Calendar;

/**
 * Runs after the long-press delay: starts dragging the icon at the
 * press position, or performs a click when there is no icon there.
 */
final class IconLongPressTask implements Runnable {

    private int screenX;
    private int screenY;
    private int localX;
    private int localY;
    private View view;
    private IconDragTouchListener touchListener;

    IconLongPressTask(IconDragTouchListener iconlistener, int x, int y, int localX, int localY, View view) {
        this.touchListener = iconlistener;
        this.screenX = x;
        this.screenY = y;
        this.localX = localX;
        this.localY = localY;
        this.view = view;
    }

    @Override
    public final void run() {

        // pressTime is null once the finger is lifted or the gesture cancelled.
        if (touchListener.pressTime == null) {
            return;
        }

        // If a newer press reset pressTime, less than the delay has passed and that press's own
        // task acts instead; a move over 30 px clears canDrag.
        if (Calendar.getInstance().getTimeInMillis() - touchListener.pressTime.getTimeInMillis() < PagedDragDropGridLayout.getAnimationDuration()
                || !touchListener.canDrag) {
            return;
        }

        // find the icon at the press position
        IconContainerView c = PagedDragDropGridLayout.getPagedLayout(touchListener.layout).getIconAt(screenX, screenY);
        IconView v = null;

        if (c != null) {
            v = c.getIconView();
        }

        // If the icon is gone by now, the press is delivered as a click.
        if (c == null || v == null) {

            // no icon: treat it as a click
            this.view.performClick();

        } else {

            // move the icon out of its container into the drag container
            touchListener.draggedIcon = v;
            // The original container is kept as dropTarget so the drop can return the icon there.
            touchListener.dropTarget = c;
            c.removeIconView();
            PagedDragDropGridLayout.getDragDropTemporaryContainer(touchListener.layout).addView(touchListener.draggedIcon);

            PagedDragDropGridLayout.isDragEnabled();
            touchListener.draggedIcon.setIsDragging(true);

            PagedDragDropGridLayout.showTrash(touchListener.layout, touchListener.draggedIcon);
            // Positioned with the press's local coordinates so the icon sits under the finger at
            // once.
            touchListener.draggedIcon.measureOnLayout(false);
            touchListener.updateDragPosition(localX, localY);
        }
    }
}
