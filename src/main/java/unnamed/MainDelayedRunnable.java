/*
 * Unless loading is in progress when it runs, this sets the activity state to true and then shows
 * the mode popup.
 */
package unnamed;

import com.syvetec.android.bebound.MainActivity;

public final class MainDelayedRunnable implements Runnable {
    private MainActivity activity;

    public MainDelayedRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.loadingInProgress) {
            AppUtils.setActivityState(this.activity, true);
            this.activity.showModePopup();
        }
    }
}
