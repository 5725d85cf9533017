/*
 * Toggles the main activity's bottom menu on click. Closing goes through closeBottomMenu. Opening
 * either plays an animation set that also sets the open flag, or, without animation support, snaps
 * the menu on screen through its layout margin and sets bottomMenuOpen directly.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Opens or closes the bottom menu
 * 
 */
public final class MenuToggleClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public MenuToggleClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden on both paths, before the menu state is read.
        this.activity.hideKeyboard();
        if (AbstractMainActivity.isBottomMenuOpen(
                this.activity)) {
            this.activity.closeBottomMenu();
        } else {
            if (AppUtils.isAnimationSupported()) {
                // playTogether receives HideAnimationTask, which shows the button titles, and
                // ShowFlagTask, which marks the menu open, along with two 125L animations:
                // menuLayer toward 1.0f, and bottomMenuLayout toward 0.0f with acceleration.
                AppUtils.playTogether(new HideAnimationTask(this.activity),
                        new ShowFlagTask(this.activity),
                        AppUtils.buildAnimation(this.activity.menuLayer,
                                125L, 1.0f, 1, null, null,
                                null),
                        AppUtils.buildAnimation(this.activity.bottomMenuLayout,
                                125L, 0.0f, View.GONE,
                                new AccelerateInterpolator(), null, null));
            } else {
                // show the bottom menu without animation
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.bottomMenuLayout
                        .getLayoutParams();
                // A zero bottom margin puts the menu fully on screen, undoing the negative
                // slide-offset margin that PopupLayoutTask sets.
                layoutParams.bottomMargin = 0;
                this.activity.bottomMenuLayout.setLayoutParams(layoutParams);
                // Set by hand because no ShowFlagTask runs on this path.
                this.activity.bottomMenuOpen = true;
            }
        }
    }
}
