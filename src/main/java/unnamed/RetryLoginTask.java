/*
 * Runnable that starts the login animation only when isLoginStarted reports false. Running it
 * again after login begins does nothing, unlike ShowLoginTask, which has no check.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Starts the login animation, unless the login already started
 * 
 */
public final class RetryLoginTask implements Runnable {
    private AbstractLoginActivity activity;

    public RetryLoginTask(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // login
        if (!AbstractLoginActivity.isLoginStarted(
                this.activity)) {
            this.activity.startLoginAnimation();
        }
    }
}
