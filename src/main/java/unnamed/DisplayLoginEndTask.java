/*
 * BaseTask that, when run, records the display_login_end milestone for the login activity through
 * AppUtils.trackMilestone. It changes no UI state.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Tracks the end of the login display
 * 
 */
public final class DisplayLoginEndTask extends BaseTask {
    private AbstractLoginActivity activity;

    public DisplayLoginEndTask(AbstractLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.trackMilestone(this.activity, "display_login_end");
    }
}
