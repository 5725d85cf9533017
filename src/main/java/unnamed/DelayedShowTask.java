/*
 * When run, sets the main activity's loading flag to true before AppUtils.showView reveals the
 * stored view with the stored delay and no callback. Nothing here clears the flag, so another task
 * must reset it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Marks loading in progress and shows a view
 * 
 */
public final class DelayedShowTask implements Runnable {
    private AbstractMainActivity activity;
    private View view;
    private int delay;

    public DelayedShowTask(AbstractMainActivity activity, View view, int delay) {
        this.activity = activity;
        this.view = view;
        this.delay = delay;
    }

    @Override
    public final void run() {
        AbstractMainActivity.setLoadingInProgress(
                this.activity, true);
        AppUtils.showView(this.view, null, this.delay);
    }
}
