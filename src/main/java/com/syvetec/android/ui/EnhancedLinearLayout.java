/*
 * A LinearLayout that tints its background per drawable state, using a colour state list read from
 * XML through the same attribute set as EnhancedTextView.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Styleables;

public class EnhancedLinearLayout extends LinearLayout {
	
	/**
	 * Stays null, and no tint is applied, when the XML gives no background tint or the view is
	 * built with the context-only constructor.
	 */
	private ColorStateList backgroundTint = null;
    
    public EnhancedLinearLayout(Context context) {
        super(context);
    }

	public EnhancedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        readAttributes(attrs);
	}

	public EnhancedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        readAttributes(attrs);
	}
	
	private void readAttributes(AttributeSet attributeSet) {
    	TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleables.EnhancedTextView);
		
    	for(int i = 0; i < a.getIndexCount(); ++i) {
    		int attr = a.getIndex(i);
    		switch(attr) {
    		// Background tint attribute
    		case 3:
    			// The background is mutated so the colour filter below changes only this view's
    			// drawable, not one shared with other views. A background must be set, because
    			// getBackground() is dereferenced directly.
    			backgroundTint = a.getColorStateList(attr);
    			getBackground().mutate();
    			break;
    		}
    	}
    	a.recycle();
    }

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		if(backgroundTint != null) {
			// On every state change, picks the colour for the current states (0 if no entry
			// matches) and multiplies it into the background. For example, the tint can differ
			// while pressed.
			int color = backgroundTint.getColorForState(getDrawableState(), 0);
    		getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}
}
