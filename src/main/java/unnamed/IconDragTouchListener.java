/*
 * Drives dragging of icons across the pages of a PagedDragDropGridLayout. Each touch goes to the
 * icon under the finger and, while nothing is dragged, to the paged layout's own touch handler. A
 * press schedules IconLongPressTask, which may lift an icon into draggedIcon. Moves then feed
 * updateDragPosition, which tracks the trash and edge state and schedules PageFlipTask, and
 * hovering an occupied cell schedules IconSwapAnimTask. Release or cancel puts the icon into a
 * cell and resets the fields that those tasks read.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.ui.pageddragdropgridlayout.GridIconLayout;
import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedLayout;

import java.util.Calendar;

public final class IconDragTouchListener implements View.OnTouchListener {

    final PagedDragDropGridLayout layout;
    /**
     * Set by IconLongPressTask and null while no drag is active; that also decides whether the
     * paged layout receives touches.
     */
    IconView draggedIcon;
    /**
     * Container the dragged icon was lifted from, and the first fallback when the drop position
     * cannot take it.
     */
    IconContainerView dropTarget;
    /**
     * Empty cell that IconSwapAnimTask is moving a hovered icon into; a drop may use it even while
     * occupied, and IconSwapEndTask clears it.
     */
    IconContainerView swapTarget;
    /**
     * Occupied cell under the finger and when hovering on it began; a swap task acts only if this
     * still names its cell.
     */
    HoverTarget hoverState;
    DragTarget pendingSwap;
    /**
     * Whether the pending long-press may start a drag; it is cleared by movement beyond 30 px, by
     * release and by cancel.
     */
    boolean canDrag;
    /**
     * Null outside a gesture, which makes a late IconLongPressTask return without doing anything.
     */
    Calendar pressTime;
    private int downX;
    private int downY;
    /**
     * True while a deletable dragged icon is over the trash; a release in this state leaves the
     * icon out of every cell.
     */
    private boolean edgeScrolling;

    public IconDragTouchListener(PagedDragDropGridLayout paged) {
        this.layout = paged;
        this.canDrag = false;
        this.edgeScrolling = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);

        // Local coordinates move the dragged icon and test the 30 px slop, while screen
        // coordinates (x, y) are used for hit testing.
        int localX = Math.round(event.getX());
        int localY = Math.round(event.getY());
        int x = coords[0] + localX;
        int y = coords[1] + localY;

        IconContainerView containerView = PagedDragDropGridLayout.getPagedLayout(layout).getIconAt(x, y);

        if (containerView != null) {
            if (containerView.isOccupied()) {
                containerView.getIconView().onTouchEvent(event);
            }
        }
        // Without a drag, the paged layout's handler also gets the event on its scroll view;
        // during a drag it is withheld.
        if (draggedIcon == null) {

            PagedLayout pagedLayout = PagedDragDropGridLayout.getPagedLayout(layout);

            if (pagedLayout.touchHandler != null) {
                pagedLayout
                        .touchHandler
                        .onTouch(
                                pagedLayout.scrollView, event);
            }
        }

        boolean handled;

        switch (event.getAction()) {

            default:
                break;

            case MotionEvent.ACTION_DOWN:

                // canDrag starts from the layout's drop flag and is cleared when the pressed cell
                // is empty or its icon is not movable.
                canDrag = PagedDragDropGridLayout.isDropEnabled();
                IconContainerView containerToMove = PagedDragDropGridLayout.getPagedLayout(layout).getIconAt(x, y);

                if (containerToMove == null || containerToMove.getIconView() == null || !containerToMove.getIconView().movable) {
                    canDrag = false;
                }

                downX = localX;
                downY = localY;

                this.pressTime = Calendar.getInstance();
                this.hoverState = null;

                // The task runs after the animation duration and re-checks pressTime and canDrag,
                // so a release or a slop-breaking move before then prevents the drag.
                new Handler().postDelayed(new IconLongPressTask(this, x, y, localX, localY, view),
                        PagedDragDropGridLayout.getAnimationDuration());

                // Returning true on down keeps this view receiving the rest of the gesture.
                handled = true;
                return handled;

            case MotionEvent.ACTION_MOVE:

                // Down at (100, 100) then a move to (135, 100) gives 35 > 30 and disables the
                // drag; later moves cannot re-enable it.
                if (Math.abs(downX - localX) > 30 || Math.abs(downY - localY) > 30) {
                    canDrag = false;
                }

                if (draggedIcon != null) {

                    updateDragPosition(localX, localY);

                    IconContainerView c = PagedDragDropGridLayout.getPagedLayout(layout).getIconAt(x, y);

                    if (c != null && c.isOccupied()) {

                        // A swap task is scheduled only when the finger reaches a different
                        // occupied cell; staying on one cell keeps its start time, so the 250 ms
                        // wait is not restarted.
                        if (hoverState == null || !hoverState.container.equals(c)) {
                            hoverState =
                                    new HoverTarget(this, c, Calendar.getInstance());

                            new Handler().postDelayed(new IconSwapAnimTask(this, c), 250L);
                        }

                    } else {
                        hoverState = null;
                    }

                }
                handled = false;
                return handled;


            case MotionEvent.ACTION_UP:


                for (IconView icon : PagedDragDropGridLayout.getPagedLayout(layout).getAllIcons()) {

                    // the icon under the finger has already received this event
                    if (containerView != null && icon == containerView.getIconView()) {
                        continue;
                    }

                    icon.onTouchEvent(event);
                }

                // The dragged icon lives in the temporary container, so it gets the event here
                // unless it was already the icon under the finger.
                if (draggedIcon != null &&
                        (containerView == null || draggedIcon != containerView.getIconView())) {
                    draggedIcon.onTouchEvent(event);
                }

                canDrag = false;

                if (draggedIcon != null) {

                    // Released over the trash, the icon is detached and placed in no cell.
                    if (edgeScrolling) {
                        PagedDragDropGridLayout.getDragDropTemporaryContainer(layout).removeView(draggedIcon);
                        PagedDragDropGridLayout.hideTrash(layout, draggedIcon);

                        if (PagedDragDropGridLayout.getDragDropListener(layout) != null) {
                            PagedDragDropGridLayout.getDragDropListener(layout);
                        }
                    } else {

                        IconContainerView c = PagedDragDropGridLayout.getPagedLayout(layout).getIconAt(x, y);

                        // The drop order is: the cell under the finger if it is empty or is
                        // swapTarget, then the original container if still empty, then the nearest
                        // empty cell on the current page, then the first page with a free cell
                        // near (0, 0).
                        if (c != null && (!c.isOccupied() || c == swapTarget)) {
                            PagedDragDropGridLayout.getDragDropTemporaryContainer(layout).removeView(draggedIcon);
                            c.setIconView(draggedIcon);

                        } else if (dropTarget != null && !dropTarget.isOccupied()) {
                            PagedDragDropGridLayout.getDragDropTemporaryContainer(layout).removeView(draggedIcon);
                            dropTarget.setIconView(draggedIcon);

                        } else {
                            PagedDragDropGridLayout.getDragDropTemporaryContainer(layout).removeView(draggedIcon);

                            c =
                                    PagedDragDropGridLayout.getPagedLayout(layout).getCurrentGridLayout().findNearestEmptyCell(dropTarget);

                            if (c == null) {
                                // Scans the pages from index 0 and stops at the first free cell or
                                // after the last page; if all pages are full, c stays null and the
                                // icon lands nowhere.
                                for (int i = 0; c == null; i++) {
                                    GridIconLayout pagegrid = (GridIconLayout) PagedDragDropGridLayout.getPagedLayout(layout).pages.get(i);
                                    // otherwise take a free cell from the pages in order
                                    c = pagegrid.findEmptyCellNear(0, 0);
                                    if (i + 1 == PagedDragDropGridLayout.getPagedLayout(layout).pages.size()) {
                                        break;
                                    }
                                }
                            }

                            if (c != null) {
                                c.setIconView(draggedIcon);
                            }
                        }

                        draggedIcon.setIsDragging(false);
                        PagedDragDropGridLayout.hideTrash(layout, draggedIcon);
                    }
                }

                if (edgeScrolling) {

                    edgeScrolling = false;

                    PagedDragDropGridLayout.highlightTrash(layout);
                }

                // Hides the edge indicator and drops the pending flip, so a queued PageFlipTask
                // finds nothing to do.
                if (pendingSwap != null) {
                    if (pendingSwap.direction == 1) {
                        PagedDragDropGridLayout.hideLeftSide(layout, draggedIcon);
                    }
                    else if (pendingSwap.direction == 2) {
                        PagedDragDropGridLayout.hideRightSide(layout, draggedIcon);
                    }

                    pendingSwap = null;
                }

                // Clearing these ends the gesture for every scheduled task, since they all read
                // these fields.
                draggedIcon = null;
                dropTarget = null;
                hoverState = null;
                this.pressTime = null;
                break;

            case MotionEvent.ACTION_CANCEL:

                for (IconView icon : PagedDragDropGridLayout.getPagedLayout(layout).getAllIcons()) {

                    icon.onTouchEvent(event);
                }

                // On cancel the icon is always re-placed: first its original container if that is
                // empty, then the nearest empty cell on the current page, then the first free cell
                // scanning all pages.
                if (draggedIcon != null) {
                    draggedIcon.onTouchEvent(event);

                    // The dragged icon goes back to its original container, or the nearest free cell.
                    PagedDragDropGridLayout.getDragDropTemporaryContainer(layout).removeView(draggedIcon);
                    IconContainerView c = dropTarget;
                    if (c == null || c.isOccupied()) {
                        c = PagedDragDropGridLayout.getPagedLayout(layout).getCurrentGridLayout().findNearestEmptyCell(dropTarget);
                    }
                    for (int i = 0; c == null && i < PagedDragDropGridLayout.getPagedLayout(layout).pages.size(); i++) {
                        c = ((GridIconLayout) PagedDragDropGridLayout.getPagedLayout(layout).pages.get(i)).findEmptyCellNear(0, 0);
                    }
                    if (c != null) {
                        c.setIconView(draggedIcon);
                    }
                    draggedIcon.setIsDragging(false);
                    PagedDragDropGridLayout.hideTrash(layout, draggedIcon);
                }

                if (edgeScrolling) {
                    edgeScrolling = false;
                    PagedDragDropGridLayout.highlightTrash(layout);
                }

                if (pendingSwap != null) {
                    if (pendingSwap.direction == 1) {
                        PagedDragDropGridLayout.hideLeftSide(layout, draggedIcon);
                    } else if (pendingSwap.direction == 2) {
                        PagedDragDropGridLayout.hideRightSide(layout, draggedIcon);
                    }
                    pendingSwap = null;
                }

                draggedIcon = null;
                dropTarget = null;
                hoverState = null;
                canDrag = false;
                this.pressTime = null;
                break;
        }

        handled = false;
        return handled;
    }

    final void updateDragPosition(int x, int y) {

        // Does nothing unless a drag is active.
        if (draggedIcon != null) {

            // Half the measured size is subtracted to centre the icon on the touch: x 250 with
            // width 100 gives translation 200.
            int iconX = x - Math.round(draggedIcon.measuredWidth / 2.0F);
            int iconY = y - Math.round(draggedIcon.measuredHeight / 2.0F);

            // center it on the touch position
            AppUtils.setTranslationX(draggedIcon, iconX);
            AppUtils.setTranslationY(draggedIcon, iconY);
            draggedIcon.measureOnLayout(true);

            // check if dragging near bin
            if (PagedDragDropGridLayout.isAboveTrash(layout, y) && draggedIcon.deletable) {
                if (!edgeScrolling) {
                    PagedDragDropGridLayout.unhighlightTrash(layout);
                }

                edgeScrolling = true;
            } else {
                if (edgeScrolling) {
                    PagedDragDropGridLayout.highlightTrash(layout);
                    edgeScrolling = false;
                }
            }

            // Direction 0 means the icon is at no edge; 1 pairs with the left side and a flip to
            // the previous page, 2 with the right side and a flip to the next page.
            int direction = PagedDragDropGridLayout.getEdgeDirection(layout, x);

            if (direction == 0) {
                if (pendingSwap != null) {

                    if (pendingSwap.direction == 1) {
                        PagedDragDropGridLayout.hideLeftSide(layout, draggedIcon);

                    } else if (pendingSwap.direction == 2) {
                        PagedDragDropGridLayout.hideRightSide(layout, draggedIcon);
                    }
                }

                pendingSwap = null;

            } else if (pendingSwap == null
                    || pendingSwap.icon != draggedIcon
                    || pendingSwap.direction != direction) {

                // A new target, with a fresh start time and a new 400 ms PageFlipTask, is made
                // only when the edge or the icon changes. After a flip the task clears it, so the
                // next move at the same edge starts another 400 ms wait.
                pendingSwap =
                        new DragTarget(this, draggedIcon, Calendar.getInstance(),
                                PagedDragDropGridLayout.getEdgeDirection(layout, x));

                if (pendingSwap.direction == 1) {
                    PagedDragDropGridLayout.showLeftSide(layout, draggedIcon);

                } else if (pendingSwap.direction == 2) {
                    PagedDragDropGridLayout.showRightSide(layout, draggedIcon);
                }

                new Handler().postDelayed(new PageFlipTask(this), 400L);
            }
        }
    }
}
