package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Makes its view INVISIBLE once the animation ends. The fragment argument is not kept.
 */
final class HideOnEndListener implements Animator.AnimatorListener {

    /** This is the view we're hiding. */
    private View view;

    /** Constructor logic.
     * @param fragment This is the fragment which this listener is owned by.
     * @param view This is the view we're hiding. */
    HideOnEndListener(TranslateFragment fragment, View view) {

        this.view = view;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        // nothing needs to happen here

    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // nothing to do here

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift after the
        // animation.
        view.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // nothing to do here

    }

}
