/*
 * Handles OK on the failure popup from onTextChanged. It hides the loader, then closes the popup
 * only if the fragment still has an activity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class RequestFailureDismissListener implements View.OnClickListener {
    private DjezzyStoreFragment2 fragment;

    RequestFailureDismissListener(DjezzyStoreFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        this.fragment.hideLoader();
        if ((MainActivity) this.fragment.getActivity() != null) {
            ((MainActivity) this.fragment.getActivity()).dismissPopup();
        }
    }
}
