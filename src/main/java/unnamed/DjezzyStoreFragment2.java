/*
 * Runs the miles store screen: it lists the offers from MilesOffer.getOffers(), and a chain of
 * click listeners sends a purchase request and waits on its outcome. The tracked request sits in
 * pendingRequest. onTextChanged reloads it and shows a failure popup at status 3. onDataReceived
 * updates the balance and shows the result popup. packActivated and the "pack" preference flag
 * carry state from the buy step to that popup.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.ui.LinearListView;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.Date;

public final class DjezzyStoreFragment2 extends ActivityRunnableFragment {
	/**
	 * Set by BuyPackListener or BuyPackConfirmListener and read by PurchaseTimeoutTask2.
	 * onTextChanged ignores changes while this is null.
	 */
	Request pendingRequest;
	private TextView beMilesText;
	/**
	 * Null until PackActivatedClickListener reads the preference flag into it.
	 */
	Boolean packActivated = null;
	public Context context;

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_djezzy_store_layout, container, false);
	}

	@Override
	public final Class getFragmentClass() {
		return MilesExpiryModule.class;
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hideLoader();
		// The loader starts hidden; its text is set now so that later showLoader calls from the
		// buy listeners display the billing message.
		setLoaderText(getString(R.string.djezzy_billing_loader_message));
		if (getView() != null) {
			this.beMilesText = (TextView) getView().findViewById(R.id.be_miles_left_text_view);
		}
		User user = User.getConnectedUser(this.context);
		long beMiles = 0L;
		if (user != null) {
			beMiles = user.getUserBeMiles();
		}
		if (AppUtils.canShowMiles(this.context)) {
			this.beMilesText.setText(AppUtils.formatMiles(beMiles));
		} else {
			this.beMilesText.setText(AppUtils.formatMiles(0L));
		}

		LinearListView packsList = (LinearListView) findViewById2(R.id.packs_list);
		FlexyPackAdapter flexyPackAdapter = new FlexyPackAdapter(this, getActivity(), MilesOffer.getOffers());
		packsList.setAdapter(flexyPackAdapter);
		packsList.setOnItemClickListener(new PackItemClickListener(this));
	}

	/**
	 * Exactly 1 day is shown in hours, so days=1 gives the hours string with 24. Any other value,
	 * such as 7, uses the days string with the number as given.
	 */
	public static String formatDuration(Context context, int days) {
		if (days == 1) {
			return String.format(context.getString(R.string.x_hours_short), new Object[]{Integer.valueOf(days * 24)});
		}
		return String.format(context.getString(R.string.x_days_short), new Object[]{Integer.valueOf(days)});
	}

	/**
	 * Finds the newest Request whose requestClass is MilesExpiryModule's class name. It counts as
	 * pending only if it was sent less than 300000 ms (5 minutes) ago and no ReceivedData row
	 * refers to its id. Example: an unanswered request from 2 minutes ago gives true; one from 6
	 * minutes ago gives false.
	 */
	public static boolean hasPendingPurchase(Context context) {
		Request lastRequest = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class)
				.findOneBy(new Where("requestClass", MilesExpiryModule.class.getName()), new OrderBy[]{new OrderBy("requestDate", "DESC")});
		if ((lastRequest != null) && (lastRequest.getRequestDate().getTime() > new Date().getTime() - 300000L)) {
			ReceivedData receivedData = (ReceivedData) DatabaseManager.getEntityManager(context)
					.getRepository(ReceivedData.class).findOneBy(new Where("receivedDataRequestId", Long.valueOf(lastRequest.getRequestId())), null);
			return receivedData == null;
		}
		return false;
	}

	@Override
	public final ActionBarConfig createHeaderStyle() {
		return ActionBarConfig.storeStyle();
	}

	@Override
	public final boolean onDataReceived(ReceivedData data) {
		super.onDataReceived(data);
		// Status 0 updates the balance label and, when content is present, shows the purchase
		// result; any other status shows the failure notice.
		if (data.getReceivedDataStatus() == 0) {
			if (this.beMilesText != null) {
				// When purchases are blocked or restricted, the label shows 0 instead of the
				// received balance.
				if ((AppUtils.isPurchaseBlocked(this.context)) || (AppUtils.isPurchaseRestricted(this.context))) {
					this.beMilesText.setText("0");
				} else {
					this.beMilesText.setText(String.valueOf(data.getReceivedDataBeMiles()));
				}

				if (data.getReceivedDataContent().length > 0) {
					hideLoader();

					View view = View.inflate(getActivity(), R.layout.popup_information, null);
					TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
					TextView bt_success = (TextView) view.findViewById(R.id.bt_information_popup_success);

					// The popup quotes the connected user's stored balance, while the label above
					// uses the value carried in the data.
					message.setText(String.format(getActivity().getString(R.string.purchase_performed_message),
							Long.valueOf(User.getConnectedUser(getActivity()).getUserBeMiles())));

					bt_success.setOnClickListener(new PackActivatedClickListener(this));
					((MainActivity) getActivity()).showPopup(view);
				}
			}
		} else {
			View view = View.inflate(getActivity(), R.layout.popup_information, null);
			TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
			TextView bt_success = (TextView) view.findViewById(R.id.bt_information_popup_success);

			message.setText(R.string.failure_sms_notice);
			bt_success.setText(R.string.ok);
			bt_success.setOnClickListener(new FailureDismissClickListener(this));
			((MainActivity) getActivity()).showPopup(view);
		}
		return true;
	}

	@Override
	public final void onTextChanged(String paramString) {
		// Only change notices naming the Request class matter, and only while a purchase is
		// tracked; the request is reloaded by id to get its latest status.
		if ((paramString.equals(Request.class.getName())) && (this.pendingRequest != null)) {
			this.pendingRequest = ((Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class)
					.findOneById(this.pendingRequest.getRequestId()));
			if (this.pendingRequest.getRequestStatus() == 3) {
				View view = View.inflate(getActivity(), R.layout.popup_information, null);
				TextView message = (TextView) view.findViewById(R.id.lbl_information_popup_text);
				TextView ok = (TextView) view.findViewById(R.id.bt_information_popup_success);

				message.setText(R.string.failure_sms_notice);
				ok.setText(R.string.ok);
				ok.setOnClickListener(new RequestFailureDismissListener(this));
				((MainActivity) getActivity()).showPopup(view);
			}
		}
	}
}
