/*
 * BaseTask that sets the login activity's pb_splash view to GONE, which also frees its layout
 * space. pb_splash must be in the activity's current layout when this runs.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;
import com.be.djezzy.R;

/**
 * Hides the splash progress bar
 * 
 */
public final class HideSplashTask extends BaseTask {
    private AbstractLoginActivity activity;

    public HideSplashTask(AbstractLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.pb_splash).setVisibility(View.GONE);
    }
}
