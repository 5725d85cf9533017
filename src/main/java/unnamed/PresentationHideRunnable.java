/*
 * Sets the presentation activity's loadingVisible flag, then animates the given view over 125 ms
 * with no callback; while the flag is set, the touch listener consumes touches.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractPresentationActivity;

public final class PresentationHideRunnable implements Runnable {
    private AbstractPresentationActivity activity;
    private View view;

    public PresentationHideRunnable(AbstractPresentationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.activity.loadingVisible = true;
        AppUtils.animateView(this.view, null, 125L);
    }
}
