package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Makes its view VISIBLE as soon as the animation starts. The fragment argument is not kept.
 */
final class ShowOnStartListener implements Animator.AnimatorListener {

    /** This is the view we're showing. */
    private View view;

    /** Constructor logic.
     * @param fragment This is the fragment which this listener is owned by.
     * @param view This is the view we're showing. */
    ShowOnStartListener(TranslateFragment fragment, View view) {

        this.view = view;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Visibility is set at start rather than at end, so the view is on screen while it
        // animates.
        view.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // nothing to do here

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // nothing needs to happen here

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // nothing to do here

    }


}
