package com.syvetec.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its word, its content description, across the middle of its image,
 * in white on a dark band, narrowed and then shrunk to fit its width. It takes no default button
 * style, so the layout's image and background are all that shows beneath the word.
 */
public class LabeledImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        String text = word.toString();
        float size = 11 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        paint.setTextScaleX(1f);
        float room = getWidth() - 4;
        float width = paint.measureText(text);
        if (width > room) {
            // narrower letters first, down to 70 %, then smaller ones
            paint.setTextScaleX(Math.max(0.7f, room / width));
            width = paint.measureText(text);
            if (width > room) {
                paint.setTextSize(size * room / width);
            }
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getScrollX() + getWidth() / 2f;
        float y = getScrollY() + (getHeight() - metrics.ascent - metrics.descent) / 2f;
        paint.setColor(0xAA000000);
        canvas.drawRect(getScrollX(), y + metrics.ascent - 2, getScrollX() + getWidth(), y + metrics.descent + 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }
}
