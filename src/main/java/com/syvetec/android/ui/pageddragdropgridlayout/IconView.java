/*
 * Draws a launcher-style icon: a bitmap over a coloured rectangle, a label below it and an
 * optional counter badge. The rectangle's colour changes while the view is pressed, and a short
 * tap counts as a click. Sizes come from the bitmap plus a fixed label strip, so onMeasure ignores
 * the size specs. initView fills in default content, and setIconRes is the step that creates the
 * icon paint and bounds that drawing needs. getDefaultIconSize measures one template instance once
 * and caches the result for every cell holder. While dragging, only the bitmap and its background
 * are drawn.
 */
package com.syvetec.android.ui.pageddragdropgridlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.be.djezzy.R;

import java.util.Calendar;

import unnamed.IconViewLayoutListener;
import unnamed.ScreenUtils;
import unnamed.AppUtils;

public class IconView extends View {

    private int borderColor = Color.parseColor("#88000000");

    /**
     * Written only by updateSizeAndPosition, so these hold the last measured size, not a live
     * value.
     */
    public int measuredWidth;
    public int measuredHeight;

    private Bitmap iconBitmap;
    private String label;

    private Paint borderPaint;
    private Paint iconPaint;
    private Paint labelPaint;
    private Paint counterPaint;
    private int backgroundColorOn = 0;
    private int backgroundColorOff = 0;
    private Rect bounds;
    private Rect labelBounds;
    private Rect counterBounds;

    private int counter;

    /**
     * Screen coordinates are captured by updateSizeAndPosition from getLocationOnScreen.
     */
    private int screenX;
    private int screenY;
    /**
     * Non-null only between ACTION_DOWN and the matching ACTION_UP or ACTION_CANCEL; the tap test
     * depends on it.
     */
    private Calendar pressTime;
    private float pressX;
    private float pressY;
    private boolean pressed;

    public boolean deletable = true;
    public boolean movable = true;

    private boolean dragging;

    /**
     * Shared by all instances and filled once, with the first caller's context.
     */
    private static int[] cachedSize = null;

    public static void refreshSizeAndPosition(IconView icon) {
        icon.updateSizeAndPosition();
    }

    public IconView(Context context) {
        super(context);

        initView();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. A click needs release within 500 ms of the press, and movement
        // under cachedWidth(10) on both axes. This check must come before the up branch below
        // clears pressTime, or no tap could ever match.
        if (event.getAction() == 1 &&
                pressTime != null &&
                Calendar.getInstance().getTimeInMillis() - pressTime.getTimeInMillis() <= 500 &&
                Math.abs(pressX - event.getX()) < ScreenUtils.cachedWidth(10, getContext()) &&
                Math.abs(pressY - event.getY()) < ScreenUtils.cachedWidth(10, getContext())) {
            performClick();
        }

        // Action 0 is ACTION_DOWN: the press point and time are recorded, and the background
        // switches to the pressed colour.
        if (event.getAction() == 0) {
            pressTime = Calendar.getInstance();
            pressed = true;

            pressX = event.getX();
            pressY = event.getY();

            initIconPaint();
            invalidate();
        }
        else if (event.getAction() == 3 || event.getAction() == 1) {
            pressed = false;
            pressTime = null;

            initIconPaint();
            invalidate();
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void initView() {

        initIconPaint();
        initBorderPaint();
        initLabelPaint();
        initCounterPaint();

        // Order matters here: initIconPaint does nothing while iconBitmap is null. setIconRes is
        // what creates iconPaint and bounds, which onDraw and onMeasure need.
        setIconRes(R.drawable.icon_mail);
        setLabel("Be-Mail");
        setBackgroundIconColorOn(Color.parseColor("#FFFF0000"));
        setBackgroundIconColorOff(Color.parseColor("#297086"));
    }

    private void initLabelPaint() {
        // The paint is built once, with colour and shadow chosen by the dark theme. Text bounds
        // are measured again on every call, so each setLabel refreshes them.
        if (this.labelPaint == null) {
            this.labelPaint = new Paint();

            int labelColor = AppUtils.isDarkTheme(getContext()) ? 0xFFFFFFFF : Color.parseColor("#3C3C3B");

            labelPaint.setColor(labelColor);
            labelPaint.setTextSize(ScreenUtils.scaledSize(getContext(), 12.0F));

            if (AppUtils.isDarkTheme(getContext())) {
                labelPaint.setShadowLayer(3.0F, 3.0F, 3.0F, Color.parseColor("#7F000000"));
            }
            labelPaint.setAntiAlias(true);
        }

        // Stays an empty rect when the label is null.
        this.labelBounds = new Rect();
        if (this.label != null) {
            this.labelPaint.getTextBounds(this.label, 0, this.label.length(), this.labelBounds);
        }

    }

    private void initIconPaint() {
        // Skipped until a bitmap exists. Bounds span the whole bitmap, e.g. a 96×96 bitmap gives
        // Rect(0, 0, 96, 96).
        if (this.iconBitmap != null) {
            if (this.iconPaint == null) {
                this.iconPaint = new Paint();
            }
            // Pressed state selects backgroundColorOn; otherwise backgroundColorOff is used.
            this.iconPaint.setColor(this.pressed ? this.backgroundColorOn : this.backgroundColorOff);
            this.bounds = new Rect(0, 0, this.iconBitmap.getWidth() + 0, this.iconBitmap.getHeight());
        }
    }

    private void initBorderPaint() {
        // Rebuilt on every call so a new borderColor takes effect.
        this.borderPaint = new Paint();
        this.borderPaint.setColor(this.borderColor);
    }

    private void initCounterPaint() {
        if (this.counterPaint == null) {
            this.counterPaint = new Paint();
            this.counterPaint.setColor(0xFFFFFFFF);
            this.counterPaint.setTextSize(ScreenUtils.scaledSize(getContext(), 12.0F));
            this.counterPaint.setAntiAlias(true);
        }

        // Left empty while the counter is 0 or negative, and onDraw only reads it when the counter
        // is positive.
        this.counterBounds = new Rect();
        if (this.counter > 0) {
            this.counterPaint.getTextBounds(this.getCounterText(), 0, this.getCounterText().length(), this.counterBounds);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Remeasures before drawing; onMeasure ignores the specs, so UNSPECIFIED only sets the
        // size again.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        if (this.dragging == false) {
            this.drawIcon(canvas);

            if (this.counter > 0) {
                // The four strips, each cachedWidth(3) thick, form a frame around the icon bounds:
                // top, left, bottom and right.
                canvas.drawRect(this.bounds.left, this.bounds.top, (float) this.bounds.right - ScreenUtils.cachedWidth(3, this.getContext()), this.bounds.top + ScreenUtils.cachedWidth(3, this.getContext()), this.borderPaint);
                canvas.drawRect(this.bounds.left, this.bounds.top + ScreenUtils.cachedWidth(3, this.getContext()), this.bounds.left + ScreenUtils.cachedWidth(3, this.getContext()), (float) this.bounds.bottom, this.borderPaint);
                canvas.drawRect(this.bounds.left + ScreenUtils.cachedWidth(3, this.getContext()), (float) this.bounds.bottom - ScreenUtils.cachedWidth(3, this.getContext()), (float) this.bounds.right, (float) this.bounds.bottom, this.borderPaint);
                canvas.drawRect((float) this.bounds.right - ScreenUtils.cachedWidth(3, this.getContext()), (float) this.bounds.top, (float) this.bounds.right, (float) this.bounds.bottom - ScreenUtils.cachedWidth(3, this.getContext()), this.borderPaint);
            }

            if (this.counter > 0) {

                int counterMargin = Math.round(ScreenUtils.cachedWidth(3, this.getContext()));
                initCounterPaint();

                int counterWidth = this.counterBounds.width();
                // The badge sits in the bottom-right corner, inset by counterMargin. The text
                // baseline is counterBottom, and the dark backing rect extends left and up by
                // about one margin.
                int counterRight = this.bounds.right - counterMargin;
                int counterBottom = this.bounds.bottom - counterMargin;
                int counterTop = counterBottom - this.counterBounds.height();
                int counterLeft = counterRight - counterWidth;
                canvas.drawRect((float) (counterLeft - counterMargin + Math.round(ScreenUtils.cachedWidth(1, this.getContext()))), (float) (counterTop - counterMargin + Math.round(ScreenUtils.cachedWidth(1, this.getContext()))), (float) counterRight, (float) counterBottom, this.borderPaint);

                canvas.drawText(this.getCounterText(), (float) counterLeft, (float) counterBottom, this.counterPaint);
            }

            if (this.label != null) {

                // If the label is wider than the icon once padded by 10%, it loses its last two
                // characters and gains an ellipsis, e.g. "Be-Mail" becomes "Be-Ma…". setLabel
                // measures again and invalidates, so later draws keep shortening it until it fits.
                if ((double) this.labelBounds.width() * 1.1 > (double) this.bounds.width()) {
                    this.setLabel(this.label.substring(0, this.label.length() - 2) + "\u2026");
                }

                canvas.drawText(
                        this.label,
                        (float) Math.round((float) (this.getMeasuredWidth() - this.labelBounds.width()) / 2.0F),
                        (float) (Math.round(ScreenUtils.scaledSize(this.getContext(), 7.0F)) + (this.getMeasuredHeight() - this.labelBounds.height() - Math.round((float) (Math.round(ScreenUtils.scaledSize(this.getContext(), 15.0F)) - this.labelBounds.height()) / 2.0F))),
                        this.labelPaint
                );
            }

        } else {
            this.drawIcon(canvas);
        }

    }

    private void drawIcon(Canvas canvas) {
        if (iconBitmap != null) {

            // The background rect runs from the bounds' origin to the bitmap's width and height,
            // and the bitmap is drawn over it without a paint.
            canvas.drawRect(this.bounds.left, this.bounds.top, iconBitmap.getWidth(), iconBitmap.getHeight(), this.iconPaint);
            canvas.drawBitmap(this.iconBitmap, (float) this.bounds.left, (float) this.bounds.top, (Paint) null);
        }
    }

    private String getCounterText() {
        // Values above 999 display as "+999", e.g. 1200 gives "+999" and 42 gives "42".
        return this.counter > 999 ? "+999" : String.valueOf(this.counter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (this.bounds != null && this.labelBounds != null) {
            // Height is the bitmap height plus a label strip of scaledSize(17), rounded.
            this.setMeasuredDimension(this.bounds.width(), this.bounds.height() + Math.round(ScreenUtils.scaledSize(this.getContext(), 17.0F)));
        }
    }

    public final void measureOnLayout(boolean onLayout) {
        // True defers measuring to an IconViewLayoutListener on the next global layout; false
        // measures and locates the view at once.
        if (onLayout) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new IconViewLayoutListener(this));
        } else {
            this.updateSizeAndPosition();
        }
    }

    private void updateSizeAndPosition() {
        this.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        this.measuredWidth = this.getMeasuredWidth();
        this.measuredHeight = this.getMeasuredHeight();

        int position[] = new int[2];
        this.getLocationOnScreen(position);

        this.screenX = position[0];
        this.screenY = position[1];
    }

    public void setCounter(int counter) {
        this.counter = counter;
        initCounterPaint();

        invalidate();
    }

    public void setColorBorder(int color) {
        this.borderColor = color;
        this.initBorderPaint();

        invalidate();
    }

    public void setColorBorderRes(int idRes) {
        this.setColorBorder(getContext().getResources().getColor(idRes));
    }

    public void setBackgroundIconColorOn(int color) {
        this.backgroundColorOn = color;
        this.initIconPaint();

        invalidate();
    }

    public void setBackgroundIconColorOnRes(int idRes) {
        this.setBackgroundIconColorOn(this.getContext().getResources().getColor(idRes));
    }

    public void setBackgroundIconColorOff(int color) {
        this.backgroundColorOff = color;
        this.initIconPaint();

        invalidate();
    }

    public void setBackgroundIconColorOffRes(int idRes) {
        this.setBackgroundIconColorOff(this.getContext().getResources().getColor(idRes));
    }

    public void setIconRes(int idRes) {
        // Bounds follow the new bitmap's size, and the view is measured again.
        iconBitmap = BitmapFactory.decodeResource(getResources(), idRes);
        // requestLayout is needed because the measured size follows the bitmap.
        initIconPaint();

        new ImageView(getContext());

        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        this.initLabelPaint();

        invalidate();
    }

    public void setLabel(int id) {
        this.setLabel(getContext().getString(id));
    }

    public void setIsDragging(boolean dragging) {
        this.dragging = dragging;

        invalidate();
    }

    public static int[] getDefaultIconSize(Context ctx) {
        // Built from the same defaults as initView. The border colour set here does not change the
        // size, so the cached pair is the bitmap size plus the label strip.
        if (cachedSize == null) {
            IconView iconView = new IconView(ctx);

            iconView.setIconRes(R.drawable.icon_mail);
            iconView.setLabel("Be-Mail");

            iconView.setBackgroundIconColorOn(Color.parseColor("#FFFF0000"));
            iconView.setBackgroundIconColorOff(Color.parseColor("#297086"));
            iconView.setColorBorder(Color.parseColor("#364353"));
            iconView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            // Only the first result is kept. Later calls return this same array, even with a
            // different context.
            cachedSize = new int[]{iconView.getMeasuredWidth(),iconView.getMeasuredHeight()};
        }

        return cachedSize;
    }

    public void setDeletable(boolean value) {
        this.deletable = value;
    }

    public void setMovable(boolean value) {
        this.movable = value;
    }
}
