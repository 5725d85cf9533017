/*
 * Does the same purchase step as BuyPackConfirmListener, but is reached straight from the pack
 * popup when no purchase is pending. The fragment and the pack are therefore only one parent link
 * away.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.Timer;

final class BuyPackListener implements View.OnClickListener {
    final PackPopupClickListener parent;

    BuyPackListener(PackPopupClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        // The fragment must hold this request before the timer fires, because PurchaseTimeoutTask2
        // reads its status.
        this.parent.fragment.pendingRequest = MilesExpiryModule.requestMiles(this.parent.fragment.context, this.parent.pack.code);
        View view = View.inflate(this.parent.fragment.getActivity(), R.layout.popup_information, null);
        TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
        TextView ok_button = (TextView) view.findViewById(R.id.bt_information_popup_success);

        message.setText(R.string.waiting_buy_pack);
        ok_button.setOnClickListener(new BuyPackWaitClosedListener(this));
        ((MainActivity) this.parent.fragment.getActivity()).showPopup(view);
        // 30000 ms: after 30 seconds the task checks the request status on the Timer's own thread.
        new Timer().schedule(new PurchaseTimeoutTask2(this.parent.fragment), 30000L);
        this.parent.fragment.showLoader();
    }
}
