/*
 * A ListView whose height, when not fixed, is measured as the sum of its first 99 items plus
 * dividers, so it can sit inside another scrolling container. It registers itself as its own
 * scroll and touch listener to track the scroll state. For adapters with more than 99 items, it
 * also shifts its scroll position by one pixel during flings.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * -1 until the first scroll state callback arrives.
     */
    private int scrollState = -1;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        setOnTouchListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getAdapter() != null && getAdapter().getCount() > 99) {
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                // During a fling this shifts the scroll position by -1 pixel vertically; onTouch
                // shifts it by +1.
                scrollBy(0, -1);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;

        // With an EXACTLY spec, the height measured by the base class is kept.
        if (heightMode != MeasureSpec.EXACTLY) {
            ListAdapter adapter = getAdapter();
            if (adapter != null && !adapter.isEmpty()) {

                int i = 0;
                // Each item is built fresh from the adapter and measured with this list's own
                // specs; at most 99 items are counted.
                for (; i < adapter.getCount() && i < 99; i++) {
                    View listItem = adapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup) {
                        // Gives item groups WRAP_CONTENT list layout params, so they have params
                        // when measured.
                        listItem.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    height += listItem.getMeasuredHeight();
                }
                // Adds one divider per measured item. Example: three 40 px items with a 2 px
                // divider give 120 + 3 × 2 = 126 px.
                height += i * getDividerHeight();
            }

            
            // AT_MOST caps the sum at the available size, while UNSPECIFIED keeps the full sum. An
            // empty or missing adapter gives a height of 0.
            if (heightMode == MeasureSpec.AT_MOST) {
                if (height > heightSize) {
                    height = heightSize ;
                }
                if(height > heightSize) height = heightSize;
            }
        } else {
            height = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getAdapter() != null && getAdapter().getCount() > 99) {
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                scrollBy(0, 1);
            }
        }

        // Returning false lets normal touch handling, including scrolling, still run.
        return false;
    }
}
