/*
 * Handles the buy button of the billing popup. It sends the miles purchase request for the chosen
 * pack and stores it on the fragment, then shows a waiting notice popup. It also starts a one-shot
 * timer whose task later checks the request status and the user's miles. The loader stays visible
 * until the fragment hides it, as it does when data arrives.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.PresentationActivity;
import com.be.djezzy.R;

import java.util.Timer;

final class BuyPackClickListener implements View.OnClickListener {

    private BuyPackFragment fragment;
    private MilesOffer pack;

    BuyPackClickListener(BuyPackFragment fragment, MilesOffer pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        // Send purchase request
        this.fragment.request = MilesExpiryModule.requestMiles(this.fragment.getActivity(), this.pack.code);

        // Prepare the notice popup
        // Inflate popup content
        View popupView = View.inflate(this.fragment.getActivity(), R.layout.popup_information, null);
        // Initialize the notice message
        ((TextView) popupView.findViewById(R.id.lbl_information_popup_text)).setText(R.string.waiting_buy_pack);
        // Bind events and show popup
        popupView.findViewById(R.id.bt_information_popup_success).setOnClickListener(new InfoPopupClickListener(this.fragment));
        ((PresentationActivity) this.fragment.getActivity()).showPopup(popupView);

        // Create user timeout task
        Timer timer = new Timer();
        // 30 * 1000 is the delay in milliseconds, so the check runs once, 30 seconds after the
        // click. The request must already be stored on the fragment, because the task reads its
        // status.
        timer.schedule(new PurchaseTimeoutTask(this.fragment, this.pack), 30 * 1000);

        // Display loader
        this.fragment.showLoader();
    }
}
