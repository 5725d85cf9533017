package unnamed;

import android.view.View;

import com.syvetec.android.bebound.PresentationActivity;

/**
 * Specifies the event triggered when the user clicked on cancel action on the notice popup.
 */
final class PopupFailureClickListener2 implements View.OnClickListener {

    /**
     * The fragment.
     */
    private BuyPackFragment fragment;

    /**
     * Creates a new instance of this class.
     * @param fragment the fragment.
     */
    PopupFailureClickListener2(BuyPackFragment fragment) {
        // Used when a purchase still seems pending. Dismissing only closes the notice and sends
        // nothing.
        this.fragment = fragment;
    }

    /**
     * Dismisses the notice popup.
     * @param v the view instance.
     */
    @Override
    public final void onClick(View v) {
        ((PresentationActivity) this.fragment.getActivity()).dismissPopup();
    }
}
