/*
 * A ViewPager subclass that adds no behaviour; its only constructor needs an AttributeSet, as when
 * it is inflated from XML.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EnhancedViewPager extends ViewPager {

    public EnhancedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
