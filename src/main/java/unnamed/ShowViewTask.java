/*
 * Makes a view the only full-size child of the main activity's popup container and reveals it in
 * two stages. The container fades in over 125L, then ShowViewFinishTask sets the loading flag and
 * shows the view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ShowViewTask implements Runnable {
    final AbstractMainActivity activity;
    final View view;

    public ShowViewTask(AbstractMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // When the loading view is active, showLoginPopup runs before the new view is placed.
        if (this.activity.loadingView.isActive()) {
            this.activity.showLoginPopup();
        }
        // Clearing first keeps at most one popup view. The previous popup is removed without
        // running any hide step.
        AbstractMainActivity.getPopupContainer(
                this.activity).removeAllViews();
        AbstractMainActivity.getPopupContainer(
                this.activity).addView(this.view,
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
        // init status
        AppUtils.resetView(this.view, 0L);
        // show popup container & animate the popup within
        AppUtils.fadeIn(AbstractMainActivity.getPopupContainer(
                this.activity), new ShowViewFinishTask(
                        this), 125L);
    }
}
