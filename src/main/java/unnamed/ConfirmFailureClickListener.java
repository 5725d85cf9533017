/*
 * Closes the pending-purchase confirmation popup when its failure button is tapped. No request is
 * sent, and the store is left as it was.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ConfirmFailureClickListener implements View.OnClickListener {
    private PackPopupClickListener parent;

    ConfirmFailureClickListener(PackPopupClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.parent.fragment.getActivity()).dismissPopup();
    }
}
