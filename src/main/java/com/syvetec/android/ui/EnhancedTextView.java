/*
 * A TextView that adds custom fonts, one-time upper-casing and per-state colour tints for its
 * background and compound drawables, all driven by XML. Attributes are read only by the
 * constructors that receive an AttributeSet. Tints are kept as colour state lists and re-applied
 * as multiply colour filters whenever the drawable state changes. Typefaces are loaded from assets
 * once per path and shared by all instances through a static cache.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.Styleables;

public class EnhancedTextView extends TextView {
    
    /**
     * Keyed by asset path; entries are never removed, so each distinct font stays loaded for as
     * long as the class is loaded.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    
    private ColorStateList drawableTintList = null;
    private ColorStateList backgroundTintList = null;

    public EnhancedTextView(Context context) {
        super(context);
    }

    public EnhancedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
    
    public EnhancedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleables.EnhancedTextView);
        for(int i = 0; i < a.getIndexCount(); ++i) {
            int attr = a.getIndex(i);
            switch(attr) {
            // font
            case 0:
                // Skipped when isInEditMode() is true, as in layout tool previews.
                if(!isInEditMode()) {
                    String font = a.getString(attr);
                    setFont(font);
                }
                break;
            // all caps
            case 1:
                // Upper-cases the text present at inflation, once; text set later is not
                // converted.
                setText(getText().toString().toUpperCase());
                break;
            // drawable tint
            case 2:
                // Compound drawables are mutated so that tinting them does not affect other users
                // of the same resources. Empty slots among the four are skipped.
                drawableTintList = a.getColorStateList(attr);
                for(Drawable d : getCompoundDrawables()) {
                    if(d != null) d.mutate();
                }
                break;
            // background tint
            case 3:
                backgroundTintList = a.getColorStateList(attr);
                // Requires a background, because getBackground() is dereferenced directly.
                getBackground().mutate();
                break;
            }
        }
        a.recycle();
    }
    
    /**
     * Wraps one colour as a state list that returns it for every state. The filter itself is
     * applied in drawableStateChanged, so the new colour appears only when the drawable state next
     * changes.
     */
    public void setDrawableTint(int drawableTint) {
        drawableTintList = ColorStateList.valueOf(drawableTint);
        for(Drawable d : getCompoundDrawables()) {
            if(d != null) d.mutate();
        }
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        
        if(backgroundTintList != null) {
            // Gets the colour for the current state set, or 0 if no entry matches. Multiply keeps
            // each drawable's shape and shades it toward that colour.
            int color = backgroundTintList.getColorForState(getDrawableState(), 0);
            getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        
        if(drawableTintList != null) {
            int color = drawableTintList.getColorForState(getDrawableState(), 0);
            for(Drawable d : getCompoundDrawables()) {
                if(d != null) d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
    
    /**
     * The first use of a path creates the typeface from assets and caches it. Later calls with the
     * same path reuse the cached object.
     */
    public void setFont(String font) {
        Context context = getContext();
        if(!typefaceCache.containsKey(font)) typefaceCache.put(font, Typeface.createFromAsset(context.getAssets(), font));
        setTypeface(typefaceCache.get(font));
    }
}
