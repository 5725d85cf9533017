package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Cancel button of the credit-expired popup built by CreditsReceiver. A click calls dismissPopup
 * on the main activity and nothing else.
 */
public final class CreditsExpiredCancelClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    CreditsExpiredCancelClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissPopup();
    }
}
