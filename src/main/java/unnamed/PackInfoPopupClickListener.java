/*
 * Continues a purchase after the user accepts the pending-purchase warning. It fills the pack
 * popup held by PackPopupClickListener with price, miles, expiry date, and current and resulting
 * balance, then wires the buy button to BuyPackConfirmListener. Unlike the direct path, it also
 * fills the credits text, with the app_credit suffix.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.util.Date;

final class PackInfoPopupClickListener implements View.OnClickListener {
    final PackPopupClickListener parent;

    PackInfoPopupClickListener(PackPopupClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(View paramView) {
        this.parent.creditsText.setText(User.getConnectedUser(this.parent.fragment.getActivity()).getUserBeMiles()
                + this.parent.fragment.getString(R.string.app_credit));
        this.parent.priceText.setText(
                String.format(this.parent.fragment.getString(R.string.djezzy_pack_price), Integer.valueOf(this.parent.pack.minAmount)));
        this.parent.milesText.setText(Integer.toString(this.parent.pack.maxAmount));
        ((MainActivity) this.parent.fragment.getActivity()).showPopup(this.parent.popupView);
        // Field 5 is Calendar.DATE, so the expiry is today plus validityDays; for example, 7 days
        // from the 10th gives the 17th.
        this.parent.calendar.setTime(new Date());
        this.parent.calendar.add(5, this.parent.pack.validityDays);
        this.parent.expiryText.setText(this.parent.dateFormat.format(this.parent.calendar.getTime()));
        this.parent.balanceText.setText(String.valueOf(User.getConnectedUser(this.parent.fragment.getActivity()).getUserBeMiles()));
        this.parent.newBalanceText.setText(String.valueOf(User.getConnectedUser(this.parent.fragment.getActivity()).getUserBeMiles()
                + this.parent.pack.maxAmount));
        this.parent.popupView.findViewById(R.id.bt_buy_pack).setOnClickListener(new BuyPackConfirmListener(this));
        ((MainActivity) this.parent.fragment.getActivity()).showPopup(this.parent.popupView);
    }
}
