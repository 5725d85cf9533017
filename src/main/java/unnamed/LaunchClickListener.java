package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Starts the connection, or shows the information popup when credit is missing
 * 
 */
public final class LaunchClickListener implements View.OnClickListener {
    /**
     * Package-visible so ConnectTask can reach the activity from its worker thread.
     */
    final AbstractLoginActivity activity;

    public LaunchClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // prevent launching the app without SMS credit
        if ((AppUtils.isFreeOffer(
                this.activity.getApplicationContext())
                || AppUtils.isSubscriptionOffer(
                        this.activity.getApplicationContext()))
                && !AppUtils.hasSmsCredit(this.activity
                        .getApplicationContext())) {
            // Only free and subscription offers need SMS credit; any other offer goes straight to
            // the connection.
            AbstractLoginActivity.showInformationPopup(this.activity);
        } else {
            // track event
            AppUtils.trackEvent(this.activity, "launch_app");
            // start login: really perform connection
            new Thread(new ConnectTask(this)).start();
        }
    }
}
