/*
 * A ListView whose item clicks go straight to the registered item-click listener when one is set.
 * Otherwise the base ListView handles them.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CompatListView extends ListView {
    
    public CompatListView(Context context) {
        super(context);
    }

    public CompatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // When a listener is set, it is called with a null parent argument and the click counts as
        // handled, so listeners must not use that argument. With no listener, the base class
        // decides the result.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(null, view, position, id);
            return true;
        } else {
            return super.performItemClick(view, position, id);
        }
    }
    
    @Override
    public View getChildAt(int index) {
        View child = super.getChildAt(index);
        // An index with no child yields null, as the base class expects.
        if (child == null) return null;
        else return child;
    }
    
}
