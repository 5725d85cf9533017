package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Recharge button of the credit-expires-soon popup built by CreditsReceiver. A click calls
 * showNotificationsScreen on the main activity without dismissing the popup itself.
 */
public final class CreditsRechargeClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    CreditsRechargeClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showNotificationsScreen();
    }
}
