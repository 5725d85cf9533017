package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

/**
 * Specifies the event triggered when the user clicked on continue action on the notice popup.
 */
final class PopupSuccessClickListener2 implements View.OnClickListener {

    /**
     * The fragment.
     */
    private BuyPackFragment fragment;
    /**
     * The pack.
     */
    private MilesOffer pack;

    /**
     * Creates a new instance of this class.
     * @param fragment the fragment.
     * @param pack the pack.
     */
    PopupSuccessClickListener2(BuyPackFragment fragment, MilesOffer pack) {
        // Continuing while a purchase seems pending opens the billing popup for the same pack, so
        // a second request can be sent.
        this.fragment = fragment;
        this.pack = pack;
    }

    /**
     * Handles the continue action on the notice popup.
     * @param v the view instance.
     */
    @Override
    public final void onClick(View v) {
        // Dismiss the popup
        ((PresentationActivity) this.fragment.getActivity()).dismissPopup();
        // Show the billing popup
        this.fragment.showBillingPopup(this.pack);
    }
}
