/*
 * Sends the miles purchase request for the chosen pack, shows a waiting popup, starts a 30-second
 * timeout check and shows the loader. This is the purchase step on the path where the user
 * accepted the pending-purchase warning. It reaches the store fragment and the pack through two
 * parent links: PackInfoPopupClickListener, then PackPopupClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.Timer;

final class BuyPackConfirmListener implements View.OnClickListener {
    final PackInfoPopupClickListener parent;

    BuyPackConfirmListener(PackInfoPopupClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        // The request is stored on the fragment so that PurchaseTimeoutTask2 and onTextChanged can
        // follow its status; both read it from there.
        this.parent.parent.fragment.pendingRequest = MilesExpiryModule.requestMiles(this.parent.parent.fragment.context, this.parent.parent.pack.code);
        View popupView = View.inflate(this.parent.parent.fragment.getActivity(), R.layout.popup_information, null);
        TextView message = (TextView) popupView.findViewById(R.id.lbl_information_popup_text);
        android.widget.TextView ok_button = (TextView) popupView.findViewById(R.id.bt_information_popup_success);

        message.setText(R.string.waiting_buy_pack);
        ok_button.setOnClickListener(new BuyPackWaitDismissListener(this));
        ((MainActivity) this.parent.parent.fragment.getActivity()).showPopup(popupView);
        new Timer().schedule(new PurchaseTimeoutTask2(this.parent.parent.fragment), 30000L);
        this.parent.parent.fragment.showLoader();
    }
}
