/*
 * Shows the miles packs and drives their purchase. A row tap leads to showBillingPopup, whose buy
 * button sends the request. The answer comes to onDataReceived, which opens the purchase details
 * once the connected user holds unexpired miles. The discover button sends a voucher request,
 * which is told apart from a purchase by a prefix of the request content. The request field keeps
 * the last purchase request for the timeout task.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.PresentationActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.LinearListView;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class BuyPackFragment extends BaseBeboundFragment
{
	/**
	 * Set by the buy listener before the timeout timer starts, and read by that timer task. It is
	 * null until a purchase is sent.
	 */
	Request					request;
	private SimpleDateFormat	dateFormat;
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Track screen view
        AppUtils.trackScreen(getActivity(), "First buy pack Screen");

		// Needs an attached activity. showBillingPopup uses it to format the expiry date, so that
		// popup depends on this having run.
		dateFormat = new SimpleDateFormat(getActivity().getString(R.string.simple_date_format_short_day2));
		
		// Hide loading overlay
		hideLoader();

        setLoaderText(getString(R.string.djezzy_billing_loader_message));

		// Bind the packs list adapter
		final LinearListView listView = (LinearListView) findViewById2(R.id.packs_list);
		listView.setAdapter(new PackListAdapter(BuyPackFragment.this, getActivity(), MilesOffer.getOffers()));
		
		// Bind the discover bedjezzy onClick listener
		findViewById2(R.id.bt_discover_bedjezzy).setOnClickListener(new VoucherClickListener(this));
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_pack, container, false);

        TextView welcomeLabel = (TextView) view.findViewById(R.id.lbl_buy_pack_info_1);
        TextView infoLabel = (TextView) view.findViewById(R.id.lbl_buy_pack_info_2);
        // Load the typeface
        welcomeLabel.setTypeface(AppUtils.getTypeface(16, getActivity()));
        infoLabel.setTypeface(AppUtils.getTypeface(12, getActivity()));

        return view;
    }

	@Override
	public final boolean onDataReceived(final ReceivedData data) {
		hideLoader();

		User connectedUser = User.getConnectedUser(BuyPackFragment.this.getActivity());
		// Turns the stored request content into text. Only its prefix is checked, to tell a
		// voucher request from a miles purchase.
		String receivedContent = new String(data.findRequest().getRequestContent());
		if (receivedContent.startsWith("pp")) {
			// This request is for the discover voucher
			if (data.getReceivedDataStatus() == 1) {
				// Voucher failed
				Toast.makeText(getActivity(), R.string.discover_voucher_already_used, Toast.LENGTH_SHORT).show();
			} else {
                // Success means a positive balance and a validity date not yet past. The test is
                // inclusive, so a date equal to now still passes.
                if (connectedUser.getUserBeMiles() > 0 &&
                        connectedUser.getUserBeMilesValidityDate() != null &&
                        new Date().getTime() <= connectedUser.getUserBeMilesValidityDate().getTime()) {
                    ((PresentationActivity) BuyPackFragment.this.getActivity()).openMainActivity();
                } else {
                    Toast.makeText(getActivity(), R.string.unknown_error_occured, Toast.LENGTH_SHORT).show();
                }
			}
		} else {
			// When the miles are missing or expired, nothing is shown here and the loader stays
			// hidden.
			if (connectedUser.getUserBeMiles() > 0 &&
					connectedUser.getUserBeMilesValidityDate() != null &&
					new Date().getTime() <= connectedUser.getUserBeMilesValidityDate().getTime()) {
				// User received it's miles, show details
				Request request = ((Request) DatabaseManager.getEntityManager(BuyPackFragment.this.getActivity()).getRepository
                        (Request.class).findOneById(data.getReceivedDataRequestId()));
				// The request's destination address holds the pack code, so the offer is looked up
				// by it.
				showPurchaseDetails(MilesOffer.findByCode(request.getRequestDestinationAddress()));
			}
		}
		return super.onDataReceived(data);
	}

	void showPurchaseDetails(final MilesOffer pack) {
		// Show details
		((PresentationActivity) getActivity()).openFragmentFromEvent(pack);
	}
	
	/**
	 * Fills the popup with the price, amount, expiry date and balance after refill, then binds the
	 * buy and cancel buttons. Example: with validityDays 7, a balance of 100 and maxAmount 50, the
	 * expiry is today plus 7 days and the after-refill field shows 150.
	 */
	void showBillingPopup(final MilesOffer pack) {
		// Inflate popup content
		View popupView = getLayoutInflater(null).inflate(R.layout.popup_billing_djezzy, null);
		
		// Setup content
		((TextView) popupView.findViewById(R.id.lbl_djezzy_billing_pack_name_title)).setText(String.format(getString(R.string.djezzy_pack_price),
				pack.minAmount));
		((TextView) popupView.findViewById(R.id.lbl_djezzy_billing_be_flexy_name_title)).setText(Integer.toString(pack.maxAmount));
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, pack.validityDays);
		((TextView) popupView.findViewById(R.id.lbl_djezzy_expiration_date_name_title)).setText(dateFormat.format(cal.getTime()));
		((TextView) popupView.findViewById(R.id.lbl_djezzy_be_flexy_after_refill_name_title)).setText(String.valueOf(User.getConnectedUser(
				getActivity()).getUserBeMiles() + pack.maxAmount));
		
		// Bind events and show popup
		popupView.findViewById(R.id.bt_buy_pack).setOnClickListener(new BuyPackClickListener(this, pack));
		popupView.findViewById(R.id.bt_cancel).setOnClickListener(new CancelPopupClickListener(this));
		((PresentationActivity) getActivity()).showPopup(popupView);
	}

}
