/*
 * Click listener that records a read_cgu event, then opens the Cgu popup on the login activity.
 * Tracking comes first, so the event is logged even if showing the popup fails.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Shows the Cgu screen
 * 
 */
public final class ReadCguClickListener implements View.OnClickListener {
    private AbstractLoginActivity activity;

    public ReadCguClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // track event
        AppUtils.trackEvent(this.activity, "read_cgu");
        // show popup
        AbstractLoginActivity.showCguPopup(this.activity);
    }
}
