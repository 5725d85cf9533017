/*
 * Animation-end callback that hides four title views of the main activity: the home button title,
 * the menu button title and both contextual titles. Each hideView call uses no callback and zero
 * delay, so all four go at once, with no visibility check.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Hides the button titles.
 * 
 */
public final class HideAnimationEndTask extends AnimationEndRunnable {
    private AbstractMainActivity activity;

    public HideAnimationEndTask(AbstractMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.hideView(AbstractMainActivity.getHomeButtonTitle(
                this.activity), null, 0L);
        AppUtils.hideView(AbstractMainActivity.getMenuButtonTitle(
                this.activity), null, 0L);
        AppUtils.hideView(AbstractMainActivity.getLeftContextualTitle(
                this.activity), null, 0L);
        AppUtils.hideView(AbstractMainActivity.getRightContextualTitle(
                this.activity), null, 0L);
    }
}
