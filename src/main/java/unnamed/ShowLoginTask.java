/*
 * Runnable that calls startLoginAnimation on the login activity every time it runs. Unlike
 * RetryLoginTask, it does not check whether login already started.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Shows the login screen
 * 
 */
public final class ShowLoginTask implements Runnable {
    private AbstractLoginActivity activity;

    public ShowLoginTask(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startLoginAnimation();
    }
}
