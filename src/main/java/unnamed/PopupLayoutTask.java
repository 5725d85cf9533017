/*
 * Computes how far the bottom menu must slide to be hidden, using the measured height of the given
 * view, and moves the menu there. Run it after that view is laid out, because getHeight returns 0
 * before layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class PopupLayoutTask implements Runnable {
    private AbstractMainActivity activity;
    private View view;

    public PopupLayoutTask(AbstractMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // The offset is screen height minus view height minus 25dp in pixels. For example, a 1920
        // px screen, a 400 px view and density 3 give 1920 - 400 - 75 = 1445.
        AbstractMainActivity.setSlideOffset(this.activity,
                ScreenUtils.getScreenHeight(this.activity.getApplicationContext())
                        - this.view.getHeight()
                        - ScreenUtils.dpToPx(25.0F,
                                this.activity.getApplicationContext()));
        // without animation support, move the menu out by its layout margin
        if (!AppUtils.isAnimationSupported()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AbstractMainActivity
                    .getBottomMenuLayout(this.activity).getLayoutParams();
            // The margin is the rounded offset negated, for example -1445, which pushes the menu
            // below the bottom edge. The open flag is then cleared to match.
            layoutParams.bottomMargin = -Math.round(AbstractMainActivity.getSlideOffset(
                    this.activity));
            AbstractMainActivity.getBottomMenuLayout(this.activity).setLayoutParams(layoutParams);
            AbstractMainActivity.setBottomMenuOpen(this.activity, false);
        } else {
            // With animation support, a 0L-duration animation moves the menu by the same offset
            // and starts immediately. The open flag is not touched on this path.
            AppUtils.buildAnimation(
                    AbstractMainActivity.getBottomMenuLayout(this.activity), 0L,
                    AbstractMainActivity.getSlideOffset(this.activity), View.GONE, null, null, null)
                    .start();
        }
    }
}
