/*
 * Handles OK on the failure popup from onDataReceived: hides the loader the buy listeners showed,
 * then closes the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class FailureDismissClickListener implements View.OnClickListener {
    private DjezzyStoreFragment2 fragment;

    FailureDismissClickListener(DjezzyStoreFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        this.fragment.hideLoader();
        ((MainActivity) this.fragment.getActivity()).dismissPopup();
    }
}
