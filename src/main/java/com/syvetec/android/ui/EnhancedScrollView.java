/*
 * A ScrollView whose touch scrolling can be switched on and off. While scrollable is false, which
 * is the default, it neither intercepts touches from its children nor takes a new gesture itself.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ViewCallback;

public class EnhancedScrollView extends ScrollView {

    /**
     * Defaults to false, so touch scrolling is off until setScrollable(true) is called.
     */
    private boolean scrollable;
    private ViewCallback scrollChangedListener;

    public EnhancedScrollView(Context context) {
        super(context);
    }
    public EnhancedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EnhancedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            int currentY = getScrollY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
        // A down event is handed to the base class only while scrolling is enabled. Otherwise
        // false declines the gesture.
        case MotionEvent.ACTION_DOWN:
            // if we can scroll pass the event to the superclass
            if (scrollable) {
                return super.onTouchEvent(ev);
            }
            // only continue to handle the touch event if scrolling enabled
            return scrollable;
        default:
            // Every event other than down goes to the base class, whatever the flag.
            return super.onTouchEvent(ev);
        }
    }

    // Scroll Events
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only intercept when scrollable is true
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnScrollChangedListener(ViewCallback onScrollChangedListener) {
        scrollChangedListener = onScrollChangedListener;
    }
}
