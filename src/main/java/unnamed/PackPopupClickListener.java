/*
 * Handles a tap on a pack and takes one of three paths. If purchases are blocked or restricted, it
 * shows an information popup and stops. If a purchase from the last five minutes is still
 * unanswered, it shows a confirmation popup whose accept button leads to
 * PackInfoPopupClickListener. Otherwise it fills the pack popup and wires its buy button to
 * BuyPackListener. The fields hold the fragment, the chosen pack and the popup's views, which
 * later listeners reach through their parent link.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class PackPopupClickListener implements View.OnClickListener {
    final DjezzyStoreFragment2 fragment;
    final TextView creditsText;
    final TextView priceText;
    final MilesOffer pack;
    final TextView milesText;
    final View popupView;
    final Calendar calendar;
    final TextView expiryText;
    final SimpleDateFormat dateFormat;
    final TextView balanceText;
    final TextView newBalanceText;

    /**
     * The text views are filled and then popupView is shown, so they act as parts of that popup.
     * creditsText is filled only on the PackInfoPopupClickListener path.
     */
    PackPopupClickListener(DjezzyStoreFragment2 this$1, TextView creditsText, TextView priceText, MilesOffer pack,
                           TextView milesText, View popupView, Calendar calendar, TextView expiryText,
                           SimpleDateFormat dateFormat, TextView balanceText, TextView newBalanceText) {
        this.fragment = this$1;
        this.creditsText = creditsText;
        this.priceText = priceText;
        this.pack = pack;
        this.milesText = milesText;
        this.popupView = popupView;
        this.calendar = calendar;
        this.expiryText = expiryText;
        this.dateFormat = dateFormat;
        this.balanceText = balanceText;
        this.newBalanceText = newBalanceText;
    }

    public final void onClick(View paramView) {
        // The block check comes first, so a blocked user never sees the pending warning or the
        // pack details.
        if ((AppUtils.isPurchaseBlocked(this.fragment.context)) || (AppUtils.isPurchaseRestricted(this.fragment.context))) {
            DjezzyStoreFragment2 fragment = this.fragment;
            View view = View.inflate(fragment.getActivity(), R.layout.popup_information, null);
            TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
            android.widget.TextView ok_button = (TextView) view.findViewById(R.id.bt_information_popup_success);

            message.setText(R.string.purchase_no_djezzy_client_message);
            ok_button.setOnClickListener(new PopupDismissClickListener(fragment));
            ((MainActivity) fragment.getActivity()).showPopup(view);
            return;

        } else if (DjezzyStoreFragment2.hasPendingPurchase(this.fragment.getActivity())) {


            View view = View.inflate(this.fragment.getActivity(), R.layout.popup_confirmation, null);
            TextView title = (TextView) view.findViewById(R.id.lbl_confirm_popup_title);
            TextView message = (TextView) view.findViewById(R.id.lbl_confirm_popup_text);
            view.findViewById(R.id.lbl_confirm_popup_text);
            TextView bt_fail = (TextView) view.findViewById(R.id.bt_confirm_popup_failure);
            TextView bt_success = (android.widget.TextView) view.findViewById(R.id.bt_confirm_popup_success);
            view.findViewById(R.id.bt_confirm_popup_failure);

            title.setText(R.string.purchase_in_progress_title);
            message.setText(R.string.purchase_in_progress_content);

            // Failure only closes the popup. Success continues to the pack details, where buying
            // goes through BuyPackConfirmListener instead of BuyPackListener.
            bt_fail.setOnClickListener(new ConfirmFailureClickListener(this));
            bt_success.setOnClickListener(new PackInfoPopupClickListener(this));

            ((MainActivity) this.fragment.getActivity()).showPopup(view);
            return;
        }
        this.priceText.setText(String.format(this.fragment.getString(R.string.djezzy_pack_price), Integer.valueOf(this.pack.minAmount)));
        this.milesText.setText(Integer.toString(this.pack.maxAmount));
        ((MainActivity) this.fragment.getActivity()).showPopup(this.popupView);
        // The calendar is shared across clicks, so it is reset to now first. Adding 3 days on the
        // 30th of a 31-day month gives the 2nd of the next month.
        this.calendar.setTime(new Date());
        this.calendar.add(5, this.pack.validityDays);
        this.expiryText.setText(this.dateFormat.format(this.calendar.getTime()));
        this.balanceText.setText(String.valueOf(User.getConnectedUser(this.fragment.getActivity()).getUserBeMiles()));
        // Previewed before any request is sent: the stored balance plus pack.maxAmount, for
        // example 120 + 500 = 620.
        this.newBalanceText.setText(String.valueOf(User.getConnectedUser(this.fragment.getActivity()).getUserBeMiles() + this.pack.maxAmount));
        this.popupView.findViewById(R.id.bt_buy_pack).setOnClickListener(new BuyPackListener(this));
        ((MainActivity) this.fragment.getActivity()).showPopup(this.popupView);
    }
}
