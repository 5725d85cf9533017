/*
 * A HorizontalScrollView that reports each change of scroll position to one optional listener.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.OnHorizontalScrollListener;

public class EnhancedHorizontalScrollView extends HorizontalScrollView {

    private OnHorizontalScrollListener scrollListener;

    public EnhancedHorizontalScrollView(Context context) {
        super(context);
    }
    public EnhancedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EnhancedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the base class update and receives only the new offsets l and t;
        // the old ones are not passed. With no listener set, scrolling behaves as in the base
        // class.
        if (scrollListener != null)
            scrollListener.onScrollChanged(l, t);
    }

    /**
     * Replaces any previous listener; null stops notifications.
     */
    public void setOnScrollListener(OnHorizontalScrollListener listener) {
        this.scrollListener = listener;
    }
}
