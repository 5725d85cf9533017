/*
 * Builds a fixed 3 by 3 grid of IconContainerView cells and answers where icons can go. initGrid
 * runs from every constructor. It creates the nine containers in row-major order into the
 * containers array, gives each its grid column and row, and adds it as a child.
 * findNearestEmptyCell and findEmptyCellNear look up free cells by column and row.
 * getOccupiedIcons gathers the icons that are currently placed. Lookups go through getContainerAt,
 * whose index rule y * 3 + x matches the order in which initGrid fills the array.
 */
package com.syvetec.android.ui.pageddragdropgridlayout;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.ScreenUtils;

public class GridIconLayout extends GridLayout {

    /**
     * Nine cells, indexed row by row, so index 5 is column 2, row 1.
     */
    public IconContainerView[] containers;

    private static final String className = GridIconLayout.class.getName();

    public GridIconLayout(Context context) {
        super(context);

        initGrid();
    }

    public GridIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGrid();
    }

    public GridIconLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initGrid();
    }

    private void initGrid() {
        int positionX, positionY;
        final int columns = 3;
        final int rows = 3;
        containers = new IconContainerView[columns * rows];

        // Clears any children before the nine cells are added, so the grid holds exactly these
        // containers.
        removeAllViews();
        setColumnCount(3);
        setRowCount(3);

        for (int i = 0; i < containers.length; i++) {
            // Index to cell, e.g. i = 7 gives column 7 % 3 = 1 and row 7 / 3 = 2; dividing by rows
            // works because the grid is square.
            positionX = i % columns;
            positionY = i / rows;

            // Each cell gets wider side margins from cachedWidth(5) and thin top and bottom
            // margins from cachedWidth(1), both rounded to whole pixels.
            int defaultMargin = Math.round(ScreenUtils.cachedWidth(5, getContext()));
            int minimumMargin = Math.round(ScreenUtils.cachedWidth(1, getContext()));
            containers[i] = new IconContainerView(getContext());
            LayoutParams params = new LayoutParams();

            // IconContainer
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.WRAP_CONTENT;
            params.leftMargin = defaultMargin;
            params.bottomMargin = minimumMargin;
            params.rightMargin = defaultMargin;
            params.topMargin = minimumMargin;
            params.columnSpec = spec(positionX);
            params.rowSpec = spec(positionY);

            containers[i].setLayoutParams(params);
            // The same column and row are kept on the container, because findNearestEmptyCell
            // reads them back from there.
            containers[i].setColumn(positionX);
            containers[i].setRow(positionY);

            addView(containers[i]);
        }

        // Replaces this grid's own layout params so that it centres inside a RelativeLayout
        // parent; -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        setLayoutParams(params);
    }

    public final IconContainerView findNearestEmptyCell(IconContainerView rootContainerView) {
        // Uses the column and row that initGrid stored on the container, not its positionX and
        // positionY fields.
        return findEmptyCellNear(rootContainerView.column, rootContainerView.row);
    }

    // Checks the cells in the same row and column first, then any cell outside the given column.
    public final IconContainerView findEmptyCellNear(int positionX, int positionY) {
        IconContainerView result = null;

        // Widens the search one step at a time, checking right, left, below, then above at each
        // distance. For column 0, row 1 the order is (1,1), (0,2), (0,0), then (2,1). The first
        // free cell ends the search.
        for (int i = 1; i < 3; i++) {
            if (positionX + i < 3 && !getContainerAt(positionX + i, positionY).isOccupied()) {
                result = getContainerAt(positionX + i, positionY);
                break;
            } else if (positionX - i >= 0 && !getContainerAt(positionX - i, positionY).isOccupied()) {
                result = getContainerAt(positionX - i, positionY);
                break;
            } else if (positionY + i < 3 && !getContainerAt(positionX, positionY + i).isOccupied()) {
                result = getContainerAt(positionX, positionY + i);
                break;
            } else if (positionY - i >= 0 && !getContainerAt(positionX, positionY - i).isOccupied()) {
                result = getContainerAt(positionX, positionY - i);
                break;
            }
        }

        // Fallback: a row-major scan of the other columns, which can find cells that are diagonal
        // to the start.
        if (result == null) {
            loop:
            for (int i = 0; i < 3; i++) {
                if (i == positionX) {
                    continue;
                }
                for (int j = 0; j < 3; j++) {
                    if (!getContainerAt(i, j).isOccupied()) {
                        result = getContainerAt(i, j);
                        break loop;
                    }
                }
            }
        }

        // Null when all eight other cells are occupied.
        return result;
    }

    /**
     * Returns a raw list of IconView in cell order, and an empty list when no cell holds an icon.
     */
    public final ArrayList getOccupiedIcons() {
        ArrayList arrayList = new ArrayList();
        IconContainerView[] allContainers = this.containers;

        for (int i = allContainers.length, j = 0; j < i; j++) {
            IconContainerView container = allContainers[j];
            if (container.isOccupied()) arrayList.add(container.getIconView());
        }
        return arrayList;
    }

    private IconContainerView getContainerAt(int positionX, int positionY) {
        // Both coordinates must be at most 2; (2,1) maps to containers[5].
        return positionX <= 2 && positionY <= 2 ? containers[positionY * 3 + positionX] : null;
    }
}
