/*
 * Handles OK on the timeout failure popup. It hides the loader started by the buy listeners, then
 * closes the popup, reaching the fragment through the runnable's task.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PurchaseTimeoutDismissListener implements View.OnClickListener {
    private PurchaseTimeoutRunnable2 parent;

    PurchaseTimeoutDismissListener(PurchaseTimeoutRunnable2 paramPurchaseTimeoutRunnable) {
        this.parent = paramPurchaseTimeoutRunnable;
    }

    public final void onClick(View paramView) {
        this.parent.task.fragment.hideLoader();
        ((MainActivity) this.parent.task.fragment.getActivity()).dismissPopup();
    }
}
