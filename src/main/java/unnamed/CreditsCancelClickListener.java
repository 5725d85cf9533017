package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Cancel button of the credit-expires-soon popup built by CreditsReceiver. A click only calls
 * dismissPopup on the main activity.
 */
public final class CreditsCancelClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    CreditsCancelClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissPopup();
    }
}
