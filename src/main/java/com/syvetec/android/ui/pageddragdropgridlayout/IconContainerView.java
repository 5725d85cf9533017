/*
 * Defines one grid cell that can hold at most one IconView inside a fixed-size inner holder. The
 * grid's column and row are set through setColumn and setRow. The public position, page and slot
 * fields are set through static helpers that write the field and return the value they were given.
 * Occupancy is a flag that moves together with the held view: setIconView fills an empty cell, and
 * removeIconView empties it again.
 */
package com.syvetec.android.ui.pageddragdropgridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.IconContainerLayoutListener;
import unnamed.AppUtils;

public class IconContainerView extends RelativeLayout {

    /**
     * Direct parent of the held IconView. Its size comes from IconView.getDefaultIconSize, so
     * every cell's holder gets the same cached size.
     */
    public RelativeLayout iconHolder;
    public int positionY;
    public int positionX;
    public int pageIndex;
    public int slotIndex;
    int cellIndex;
    /**
     * Package-private and read by GridIconLayout when it searches for nearby empty cells.
     */
    int column;
    int row;
    /**
     * Only setIconView sets this to true and only removeIconView sets it back to false; the
     * constructors start it as false.
     */
    private boolean occupied;
    private IconView iconView;

    private static final String className = IconContainerView.class.getName();
    public static int getPageIndex(IconContainerView containerView) {
        return containerView.pageIndex;
    }
    public static int setPositionX(IconContainerView containerView, int i) {
        containerView.positionX = i;
        return  i;
    }
    public static int getPositionX(IconContainerView containerView) {
        return  containerView.positionX;
    }
    public static int setPositionY(IconContainerView containerView, int i) {
        containerView.positionY = i;
        return  i;
    }
    public  static int getSlotIndex(IconContainerView containerView) {
        return containerView.slotIndex;
    }
    public static int setPageIndex(IconContainerView containerView, int i) {
        containerView.pageIndex = i;
        return  i;
    }
    public static int getPositionY(IconContainerView containerView) {
        return  containerView.positionY;
    }
    /**
     * Returns i unchanged and does not touch the container.
     */
    public static int passThrough(IconContainerView containerView, int i) {
        return i;
    }

    public  static int setSlotIndex(IconContainerView containerView, int i) {
        containerView.slotIndex = i;
        return i;
    }
    public static int setCellIndex(IconContainerView containerView, int i) {
        containerView.cellIndex = i;
        return i;
    }

    public IconContainerView(Context context) {
        super(context);
        this.occupied = false;
        initViews();
    }

    public IconContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.occupied = false;
        initViews();
    }

    public IconContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.occupied = false;
        initViews();
    }

    private void initViews() {
        removeAllViews();
        iconHolder = new RelativeLayout(getContext());

        int[] iconViewSize = IconView.getDefaultIconSize(getContext());

        addView(iconHolder, new RelativeLayout.LayoutParams(iconViewSize[0], iconViewSize[1]));
        // Registers an IconContainerLayoutListener with this container on the global layout
        // observer.
        getViewTreeObserver().addOnGlobalLayoutListener(new IconContainerLayoutListener(this));
    }

    public final boolean isOccupied() {
        // True only if the flag is set and a view is actually stored.
        return this.occupied && this.getIconView() != null;
    }

    public final IconView getIconView() {
        // Hides the stored reference when the cell is empty. After removeIconView the field still
        // points at the old view, but callers get null.
        return this.occupied ? this.iconView : null;
    }

    public final void removeIconView() {
        // Detaches the view from the holder but leaves the field set; the flag alone marks the
        // cell as free.
        this.iconHolder.removeView(this.iconView);
        this.occupied = false;
    }

    public void setIconView(IconView iconView) {
        // Does nothing on an occupied cell, so a caller must call removeIconView before putting a
        // different icon here.
        if (this.occupied == false) {
            this.iconView = iconView;
            iconHolder.addView(this.iconView);
            this.occupied = true;
            // Resets the icon's X and Y to 0 through AppUtils after it is added.
            AppUtils.setViewX(this.iconView, 0.0f);
            AppUtils.setViewY(this.iconView, 0.0f);
        }

    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
