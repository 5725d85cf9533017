/*
 * Handles the No button of the confirmation popup: it runs the stored action, which is the abort
 * callback from confirmPurchase, then asks the activity to dismiss the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

/**
 * Listener used on confirm_popup 
 */
final class FailureClickListener implements View.OnClickListener {
	private Runnable action;
	private MainActivity activity;

	FailureClickListener(PurchaseFragment onPurchaseComplete, Runnable action_1, MainActivity activity_1) {
		this.action = action_1;
		this.activity = activity_1;
	}

	@Override
	public final void onClick(View v) {
		this.action.run();
		activity.dismissPopup();
	}

}
