/*
 * Keeps the sliding menu visible for the whole of its fade animation, and marks the list as
 * animating while it runs.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import com.syvetec.android.ui.SlidingMenuList;

/**
 * The animation listener used for showing or hiding the sliding
 * menu when its animation starts or ends
 */
public final class SlidingMenuFadeListener implements Animator.AnimatorListener {

    private SlidingMenuList list;
    private boolean fadeIn;

    public SlidingMenuFadeListener(SlidingMenuList list, boolean fadein) {
        this.list = list;
        fadeIn = fadein;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // On a fade in, the list becomes visible at the start so the animation can be seen. The
        // visibility listener is called unchecked, so it must be set.
        if (fadeIn) {
            list.setVisibility(View.VISIBLE);
            SlidingMenuList.getVisibilityListener(list).onVisibilityChanged();
        }

        SlidingMenuList.setAnimating(list, true);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // On a fade out, the list is hidden only at the end, so it stays on screen while fading.
        if (!fadeIn) {
            list.setVisibility(View.GONE);
            SlidingMenuList.getVisibilityListener(list).onVisibilityChanged();
        }

        SlidingMenuList.setAnimating(list, false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
