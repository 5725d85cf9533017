/*
 * Animation-end callback that shows the home and menu button titles at once, with no callback and
 * zero delay. MenuToggleClickListener hands it to AppUtils.playTogether when opening the bottom
 * menu.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Shows the button titles, the contextual ones only if their buttons are visible.
 * 
 */
public final class HideAnimationTask extends AnimationEndRunnable {
    private AbstractMainActivity activity;

    HideAnimationTask(AbstractMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.showView(AbstractMainActivity.getHomeButtonTitle(
                this.activity), null, 0L);
        AppUtils.showView(AbstractMainActivity.getMenuButtonTitle(
                this.activity), null, 0L);
        // Each contextual title is shown only when its button is VISIBLE, so an INVISIBLE or GONE
        // button never gets a stray title. HideAnimationEndTask hides all four without this check.
        if (AbstractMainActivity.getLeftContextualButton(
                this.activity).getVisibility() == View.VISIBLE) {
            AppUtils.showView(AbstractMainActivity.getLeftContextualTitle(
                    this.activity), null, 0L);
        }
        if (AbstractMainActivity.getRightContextualButton(
                this.activity).getVisibility() == View.VISIBLE) {
            AppUtils.showView(AbstractMainActivity.getRightContextualTitle(
                    this.activity), null, 0L);
        }
    }
}
