package com.syvetec.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.be.djezzy.R;

public class EnhanceImageView extends ImageView {

    public EnhanceImageView(Context context) {
        super(context);
    }

    public EnhanceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Without a drawable nothing is tinted. Pressed multiplies by white, which leaves colours
     * unchanged; otherwise the image is tinted with the hint colour.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (getDrawable() == null) {
            return;
        } else if (isPressed()) {
            getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } else {
            getDrawable().setColorFilter(getContext().getResources().getColor(R.color.facebook_text_hint), PorterDuff.Mode.MULTIPLY);
        }

    }
}
