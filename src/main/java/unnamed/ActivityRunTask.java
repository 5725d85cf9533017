/*
 * Stores an activity and an action, and when run passes both to the static
 * AbstractMainActivity.hidePopupThen. That call receives the action to run once the popup is gone.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Hides the current popup before running a Runnable action
 * 
 */
public final class ActivityRunTask implements Runnable {
    private AbstractMainActivity activity;
    private Runnable action;

    public ActivityRunTask(AbstractMainActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        AbstractMainActivity.hidePopupThen(this.activity, this.action);
    }
}
