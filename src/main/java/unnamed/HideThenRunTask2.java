/*
 * Clears the main activity's loading flag first, then invokes the stored action if it is non-null.
 * With a null action the task only resets the flag, and the action never runs while loading is
 * still marked.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Clears the loading flag, then runs the action, if any.
 * 
 */
public final class HideThenRunTask2 implements Runnable {
    private AbstractMainActivity activity;
    private Runnable action;

    public HideThenRunTask2(AbstractMainActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        AbstractMainActivity.setLoadingInProgress(
                this.activity, false);
        if (this.action != null) {
            this.action.run();
        }
    }
}
