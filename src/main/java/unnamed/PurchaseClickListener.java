/*
 * If the purchase fragment is visible, an OK click on the information popup asks the main activity
 * to hide it, handing over a PurchaseRunnable that calls performPurchase.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PurchaseClickListener implements View.OnClickListener {
	final PurchaseFragment fragment;
	final Runnable action;

	PurchaseClickListener(PurchaseFragment fragment, Runnable action2) {
		this.fragment = fragment;
		this.action = action2;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.isVisible()) {
			((MainActivity)fragment.getActivity()).hidePopup(new PurchaseRunnable(this));
		}
	}

}
