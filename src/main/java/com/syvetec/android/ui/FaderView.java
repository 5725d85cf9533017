/*
 * A bar built in code that holds two stacked rows, each a content container with an icon aligned
 * to the right edge. The first icon is a LabeledImageButton and the second a plain ImageView. init
 * lays out all four views, wires each icon to a click listener built with this view, and calls
 * refreshView. refreshView hides the second content and animates the second icon through AppUtils.
 * slideInView and slideOutView move a view along X with an ObjectAnimator, or show or hide it
 * through AppUtils where animators are unsupported, and pass listeners built with this view.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.be.djezzy.R;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.AppUtils;
import unnamed.FirstIconClickListener;
import unnamed.RefreshAnimationListener;
import unnamed.SecondIconClickListener;
import unnamed.SlideInAnimatorListener;
import unnamed.SlideInFallbackListener;
import unnamed.SlideOutAnimatorListener;
import unnamed.SlideOutFallbackListener;
import unnamed.ViewCallback;

public class FaderView extends RelativeLayout {
    public static final String TAG = FaderView.class.getName();
    
    public ImageView iconFirst;
    public ImageView iconSecond;
    public RelativeLayout contentFirst;
    public RelativeLayout contentSecond;
    
    /**
     * Public so code outside the class can read and change them. The view starts as first shown
     * and not animating, and refreshView refuses to run while animating is true.
     */
    public boolean firstShown = true;
    public boolean animating = false;
    
    private ViewCallback onStateChangeListener;

    public FaderView(Context context) {
        super(context);
        init();
    }

    public FaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Ids are set before the layout rules below because those rules refer to them. Each
        // content container positions itself against its icon's id.
        iconFirst = new LabeledImageButton(getContext(), null);
        iconFirst.setContentDescription(getContext().getString(R.string.weather_locate));
        iconFirst.setId(R.id.switcherview_icon_left);
        iconFirst.setBackgroundResource(R.drawable.bg_bt_faderbar);

        contentFirst = new RelativeLayout(getContext());
        contentFirst.setId(R.id.switcherview_content_left);
        
        iconSecond = new ImageView(getContext());
        iconSecond.setId(R.id.switcherview_icon_right);
        iconSecond.setBackgroundResource(R.drawable.bg_bt_faderbar);

        contentSecond = new RelativeLayout(getContext());
        contentSecond.setId(R.id.switcherview_content_right);

        // A content row fills the width up to the left edge of its icon and matches the icon's top
        // and bottom, so the row's height follows the icon.
        RelativeLayout.LayoutParams contentFirstParams = createLayoutParams(LayoutParams.MATCH_PARENT);
        contentFirstParams.addRule(RelativeLayout.ALIGN_TOP, R.id.switcherview_icon_left);
        contentFirstParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.switcherview_icon_left);
        contentFirstParams.addRule(RelativeLayout.LEFT_OF, R.id.switcherview_icon_left);
        contentFirstParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(contentFirst, contentFirstParams);

        RelativeLayout.LayoutParams contentSecondParams = createLayoutParams(LayoutParams.MATCH_PARENT);
        contentSecondParams.addRule(RelativeLayout.ALIGN_TOP, R.id.switcherview_icon_right);
        contentSecondParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.switcherview_icon_right);
        contentSecondParams.addRule(RelativeLayout.LEFT_OF, R.id.switcherview_icon_right);
        contentFirstParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(contentSecond, contentSecondParams);

        // Calculate measurements
        contentFirst.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec, so each view reports the size it wants with no
        // limit. These sizes choose the icon heights below.
        contentSecond.measure(0, 0);
        iconFirst.measure(0, 0);
        iconSecond.measure(0, 0);

        RelativeLayout.LayoutParams iconParams = createLayoutParams(LayoutParams.WRAP_CONTENT);
        // An icon taller than its content keeps its own height; otherwise it matches the bar.
        // Example: a 48 px icon over 30 px of content gives WRAP_CONTENT, and a 24 px icon gives
        // MATCH_PARENT. The content containers are still empty at this point.
        iconParams.height = iconFirst.getMeasuredHeight() > contentFirst.getMeasuredHeight() ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Both icons align to the parent's right edge, so they occupy the same spot, and the two
        // content rows likewise overlap.
        addView(iconFirst, iconParams);
        
        iconParams = createLayoutParams(LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.height = iconSecond.getMeasuredHeight() > contentSecond.getMeasuredHeight() ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        addView(iconSecond, iconParams);
        
        iconFirst.setOnClickListener(new FirstIconClickListener(this));
        iconSecond.setOnClickListener(new SecondIconClickListener(this));
        
        // Runs while animating is still false, so the first refresh always proceeds.
        refreshView();
    }
        
    private void refreshView() {
        // While a slide is animating, only an error is logged and nothing changes.
        if (animating) {
            AppUtils.log(Log.ERROR, TAG, "ERROR ! FaderView.refreshView() cannot be called when the view is animating");
        } else {
            // Hides the second content at once (delay 0), then starts the second icon's animation
            // with a listener that holds this view.
            AppUtils.hideView(contentSecond, null, 0L);
            AppUtils.animateView(iconSecond, new RefreshAnimationListener(this));
        }
    }
    
    /**
     * Takes the width as given, sets height to wrap content and centres vertically. Callers add
     * more rules or replace the height.
     */
    private static RelativeLayout.LayoutParams createLayoutParams(int width) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }
    
    /**
     * Each icon change re-runs refreshView, which hides the second content again. The content
     * setters below do not refresh.
     */
    public void setIconFirstView(int resId) {
        iconFirst.setImageResource(resId);
        refreshView();
    }
    
    public void setIconSecondView(int resId) {
        iconSecond.setImageResource(resId);
        refreshView();
    }
    
    /**
     * Replaces everything in the container with the one view, which fills it in both directions.
     */
    public void setContentFirstView(View contentFirstView) {
        contentFirst.removeAllViews();
        contentFirst.addView(contentFirstView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setContentSecondView(View contentSecondView) {
        contentSecond.removeAllViews();
        contentSecond.addView(contentSecondView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    
    public void slideInView(View view, long duration) {
        if (AppUtils.isAnimatorSupported()) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setTarget(view);
            animator.setDuration(duration);
            // With a single target value, translationX animates from its current value to 0,
            // bringing the view back to its laid-out position.
            animator.setFloatValues(new float[] {0.0F});
            animator.setPropertyName("translationX");
            animator.addListener(new SlideInAnimatorListener(this));
            animator.start();
        } else {
            // Without animator support, the view is shown through AppUtils with no delay and the
            // duration is ignored.
            AppUtils.showView(view, new SlideInFallbackListener(this), 0L);
        }
    }
    
    public void slideOutView(View view, long duration) {
        if (AppUtils.isAnimatorSupported()) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setTarget(view);
            animator.setDuration(duration);
            // The target is the view's current width, so the view slides right by exactly its own
            // width. A view that has not been laid out has width 0 and does not move.
            animator.setFloatValues(new float[] {view.getWidth()});
            animator.setPropertyName("translationX");
            animator.addListener(new SlideOutAnimatorListener(this));
            animator.start();
        } else {
            AppUtils.hideView(view, new SlideOutFallbackListener(this), 0L);
        }
        
    }

    public void setOnStateChangeListener(ViewCallback onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }
    
}
