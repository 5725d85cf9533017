/*
 * Watches the detailed header's slide-in. At its start, the click listener on mainLayout is
 * removed; at its end, mainLayout's touch listener and both hidden buttons are set so that any of
 * them slides the header back out.
 */
package unnamed;

import android.view.animation.Animation;

final class SlideInAnimationListener implements Animation.AnimationListener {
    /**
     * Package-visible so the dismissal listeners created here reach the fragment through this
     * listener.
     */
    final EmailDetailFragment fragment;

    SlideInAnimationListener(EmailDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onAnimationStart(Animation animation) {
        fragment.mainLayout.setOnClickListener(null);
    }

    @Override public final void onAnimationEnd(Animation animation) {
        fragment.mainLayout.setOnTouchListener(new SlideOutTouchListener(this));
        fragment.hiddenButton.setOnClickListener(new HiddenButtonOneClickListener(this));
        fragment.hiddenButton2.setOnClickListener(new HiddenButtonTwoClickListener(this));
    }

    @Override public final void onAnimationRepeat(Animation animation) {}
}
