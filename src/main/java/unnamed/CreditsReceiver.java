/*
 * Broadcast receiver tied to one main activity that turns credit notifications into a popup. It
 * reads the short extra notificationType, defaulting to -1, and handles only types 6 and 7. Both
 * inflate popup_becredits_left and share the body and button texts, differing in the title and in
 * which listener classes are attached. The popup appears only for users on neither the free nor
 * the subscription offer, yet both types abort the broadcast regardless. While loading is in
 * progress, nothing is handled and nothing is aborted.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.be.djezzy.R;

/**
 * Shows a popup for credit notifications
 * 
 */
public final class CreditsReceiver extends BroadcastReceiver {
    /**
     * Hosts the popup and supplies the loadingInProgress gate. The Context given to onReceive is
     * not used for either purpose.
     */
    private AbstractMainActivity activity;

    public CreditsReceiver(AbstractMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Main activity may be transitioning between 2 screens.
        if (this.activity.loadingInProgress == false) {
            // Any other value, including -1 for a missing extra, matches no case, so the broadcast
            // passes on untouched.
            switch (intent.getShortExtra("notificationType", (short) -1)) {
                // credit expires soon
                case 6:
                    // Free-offer and subscription-offer users get no recharge prompt. Only other
                    // offers see the popup.
                    if (!AppUtils.isFreeOffer(
                            this.activity.getApplicationContext())
                            && !AppUtils.isSubscriptionOffer(
                                    this.activity.getApplicationContext())) {
                        final AbstractMainActivity activity = this.activity;
                        // Inflated with a null parent, so the view is detached until showPopup
                        // places it.
                        final View view = View.inflate(activity,
                                R.layout.popup_becredits_left, null);
                        ((TextView) view.findViewById(R.id.lbl_beCreditsLeft_title))
                                .setText(activity.getString(R.string.popup_credit_expires_soon_title));
                        ((TextView) view.findViewById(R.id.popup_text))
                                .setText(activity.getString(R.string.popup_credit_expired_text));
                        ((TextView) view.findViewById(R.id.bt_recharge_beCredits))
                                .setText(activity
                                        .getString(R.string.popup_credit_expired_button_refill));
                        // The expires-soon popup wires CreditsRechargeClickListener and
                        // CreditsCancelClickListener. They act like their expired counterparts:
                        // open notifications, or dismiss.
                        view.findViewById(R.id.bt_recharge_beCredits)
                                .setOnClickListener(new CreditsRechargeClickListener(activity));
                        view.findViewById(R.id.bt_cancel).setOnClickListener(
                                new CreditsCancelClickListener(activity));
                        activity.showPopup(view);
                    }
                    // Runs even when the offer check suppressed the popup. In an ordered
                    // broadcast, lower-priority receivers therefore never receive type 6.
                    abortBroadcast();
                    break;
                // credit expired
                case 7:
                    if (!AppUtils.isFreeOffer(
                            this.activity.getApplicationContext())
                            && !AppUtils.isSubscriptionOffer(
                                    this.activity.getApplicationContext())) {
                        final AbstractMainActivity activity = this.activity;
                        // Same layout and body text as type 6. Only the title string changes.
                        final View view = View.inflate(activity,
                                R.layout.popup_becredits_left, null);
                        ((TextView) view.findViewById(R.id.lbl_beCreditsLeft_title))
                                .setText(activity.getString(R.string.popup_credit_expired_title));
                        ((TextView) view.findViewById(R.id.popup_text))
                                .setText(activity.getString(R.string.popup_credit_expired_text));
                        ((TextView) view.findViewById(R.id.bt_recharge_beCredits))
                                .setText(activity
                                        .getString(R.string.popup_credit_expired_button_refill));
                        // The expired popup gets its own listener pair, with the same recharge and
                        // cancel behaviour as type 6.
                        view.findViewById(R.id.bt_recharge_beCredits).setOnClickListener(
                                new CreditsExpiredRechargeClickListener(activity));
                        view.findViewById(R.id.bt_cancel).setOnClickListener(
                                new CreditsExpiredCancelClickListener(activity));
                        activity.showPopup(view);
                    }
                    // As for type 6, the broadcast is consumed whether or not a popup was shown.
                    abortBroadcast();
                    break;
            }
        }
    }
}
