package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

/**
 * Specifies the event triggered when the user clicked on cancel action on the billing popup.
 */
final class CancelPopupClickListener implements View.OnClickListener {

    /**
     * The fragment.
     */
    private BuyPackFragment fragment;

    /**
     * Creates a new instance of this class.
     * @param fragment the fragment.
     */
    CancelPopupClickListener(BuyPackFragment fragment) {
        // Closes the billing popup. No purchase request is sent from here; only
        // BuyPackClickListener sends one.
        this.fragment = fragment;
    }

    /**
     * Handles the cancel action on Djezzy pack purchasing listing.
     * @param v the view instance.
     */
    @Override
    public final void onClick(View v) {
        // Hide the view
        ((PresentationActivity) this.fragment.getActivity()).dismissPopup();
    }
}
