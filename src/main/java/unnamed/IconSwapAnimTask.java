/*
 * After a finger has hovered 250 ms on an occupied cell during a drag, slides that cell's icon to
 * the nearest empty cell of the current page. It marks the empty cell as swapTarget for
 * IconDragTouchListener's drop logic. It then hands the actual transfer to
 * IconSwapAnimationListener, whose end action, IconSwapEndTask, clears swapTarget.
 */
package unnamed;

import android.view.animation.AnticipateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvetec.android.ui.pageddragdropgridlayout.GridIconLayout;
import com.syvetec.android.ui.pageddragdropgridlayout.IconContainerView;
import com.syvetec.android.ui.pageddragdropgridlayout.IconView;
import com.syvetec.android.ui.pageddragdropgridlayout.PagedDragDropGridLayout;

import java.util.Calendar;

/**
 * Triggered whenever an icon is hovered over another one in the grid
 * (250 millis)
 */
final class IconSwapAnimTask implements Runnable {

    final IconDragTouchListener touchListener;
    private IconContainerView target;

    IconSwapAnimTask(IconDragTouchListener iconlistener, IconContainerView container) {
        this.touchListener = iconlistener;
        this.target = container;
    }


    @Override
    public final void run() {

        // Acts only if the finger is still on the cell this task was scheduled for and 250 ms have
        // passed since that hover began. A newer hover or a cleared hoverState makes the task a
        // no-op.
        if (touchListener.hoverState != null
                && touchListener.hoverState.container.equals(target)) {

            if (Calendar.getInstance().getTimeInMillis() - touchListener.hoverState.startTime.getTimeInMillis() >= 250L) {

                IconContainerView emptyContainer =
                        PagedDragDropGridLayout.getPagedLayout(touchListener.layout).getCurrentGridLayout().findNearestEmptyCell(target);

                // Needs an empty cell on the current page and a movable hovered icon; otherwise
                // nothing moves.
                if (emptyContainer != null && touchListener.hoverState.container.getIconView().movable) {

                    // Set before animating, so a drop into this cell during the 300 ms animation
                    // is still accepted.
                    touchListener.swapTarget = emptyContainer;

                    // animate the hovered icon to the nearest empty cell
                    GridIconLayout grid = PagedDragDropGridLayout.getPagedLayout(touchListener.layout).getCurrentGridLayout();
                    IconContainerView oldCell = touchListener.hoverState.container;

                    IconSwapEndTask task = new IconSwapEndTask(this);

                    // only move icon to an empty cell
                    if (oldCell.isOccupied() && !emptyContainer.isOccupied()) {

                        oldCell.bringToFront();
                        IconView v = oldCell.getIconView();
                        // pageIndex and slotIndex hold the screen x and y stored by
                        // IconContainerLayoutListener, so these are pixel offsets: a cell at x 100
                        // moving to one at x 300 animates translationX to 200.
                        int x = emptyContainer.pageIndex - oldCell.pageIndex;
                        int y = emptyContainer.slotIndex - oldCell.slotIndex;

                        ObjectAnimator xAnimator = new ObjectAnimator();
                        xAnimator.setTarget(oldCell);
                        xAnimator.setInterpolator(new AnticipateInterpolator());
                        xAnimator.setPropertyName("translationX");
                        xAnimator.setFloatValues(new float[]{x});

                        ObjectAnimator yAnimator = new ObjectAnimator();
                        yAnimator.setTarget(oldCell);
                        yAnimator.setInterpolator(new AnticipateInterpolator());
                        yAnimator.setPropertyName("translationY");
                        yAnimator.setFloatValues(new float[]{y});


                        AnimatorSet set = new AnimatorSet();
                        // Both axes run together for 300 ms, and the anticipate interpolator pulls
                        // back slightly before moving forward.
                        set.setDuration(300L);
                        set.addListener(new IconSwapAnimationListener(grid, oldCell, emptyContainer, v, task));
                        set.playTogether(xAnimator, yAnimator);
                        set.start();
                    }
                }
            }
        }
    }
}
