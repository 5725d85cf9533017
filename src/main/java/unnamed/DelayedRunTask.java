/*
 * Holds an activity, an action and an int delay, and when run passes all three unchanged to
 * AbstractMainActivity.hidePopupAfterDelay. That method decides the unit of the delay and when the
 * action runs.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Hides the current popup before running a Runnable action
 * 
 */
public final class DelayedRunTask implements Runnable {
    private AbstractMainActivity activity;
    private Runnable action;
    private int delay;

    public DelayedRunTask(AbstractMainActivity activity, Runnable action, int delay) {
        this.activity = activity;
        this.action = action;
        this.delay = delay;
    }

    @Override
    public final void run() {
        AbstractMainActivity.hidePopupAfterDelay(this.activity, this.action, this.delay);
    }
}
