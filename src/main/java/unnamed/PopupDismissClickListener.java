/*
 * Closes the purchase-blocked popup from PackPopupClickListener; the store fragment is kept only
 * to reach its activity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupDismissClickListener implements View.OnClickListener {
    private DjezzyStoreFragment2 fragment;

    PopupDismissClickListener(DjezzyStoreFragment2 this$1) {
        this.fragment = this$1;
    }

    public final void onClick(View paramView) {
        ((MainActivity) this.fragment.getActivity()).dismissPopup();
    }
}
