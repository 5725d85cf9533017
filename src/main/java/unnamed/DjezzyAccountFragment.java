/*
 * Shows the account screen: a header with the connected user's miles, a meter image and the
 * validity date, above a list of past requests that have received data. onCreateView builds the
 * header, calls updateValidity to style it by whether the validity date has passed, and adds it to
 * the list. onStart then reloads the requests and sets a new adapter each time the fragment
 * starts, so the header is always added before any adapter is set.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DjezzyAccountFragment extends Fragment {
	private View headerView;
	ListView listView;
	/**
	 * Requests loaded in onStart, newest first; replaced on every start.
	 */
	ResultList requests;
	private ImageView meterImage;
	TextView creditsText;
	private TextView validityMessage;
	TextView validityDateText;
	private Button refillButton;

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_djezzy_my_account, container, false);
		this.headerView = getActivity().getLayoutInflater().inflate(R.layout.header_djezzy_my_account, null);
		this.listView = (ListView) result.findViewById(R.id.list_djezzy_my_account);
		this.meterImage = ((ImageView) this.headerView.findViewById(R.id.circular_image));
		this.creditsText = ((TextView) this.headerView.findViewById(R.id.lbl_djezzy_account_credits_left));
		this.validityMessage = ((TextView) this.headerView.findViewById(R.id.lbl_djezzy_text_validity_menssage));
		this.refillButton = ((Button) this.headerView.findViewById(R.id.button_refill));
		// When miles may not be shown, 0 is displayed instead of the real balance.
		if (AppUtils.canShowMiles(getActivity())) {
			this.creditsText.setText(AppUtils.formatMiles(User.getConnectedUser(getActivity()).getUserBeMiles()));
		} else {
			this.creditsText.setText(AppUtils.formatMiles(0L));
		}
		this.validityDateText = ((TextView) this.headerView.findViewById(R.id.lbl_djezzy_account_credits_validity));
		// updateValidity replaces this listener with ValidityExpiredClickListener when the date
		// has passed, so it must run after this line.
		this.refillButton.setOnClickListener(new RefillClickListener(this));
		updateValidity();
		this.listView.addHeaderView(this.headerView);
		return result;
	}

	public final void onStart() {
		super.onStart();
		this.requests = loadRequests();
		BeMilesAdapter beMilesAdapter = new BeMilesAdapter(getActivity(), this.requests);
		this.listView.setAdapter(beMilesAdapter);
	}

	public final void onStop() {
		super.onStop();
	}

	/**
	 * Runs two queries. The first gets the distinct request ids that have at least one
	 * receivedData row. The second gets the Request entities with those ids, sorted by requestDate
	 * descending. A null cursor, or one with no rows, leaves the id list empty.
	 */
	ResultList loadRequests() {

		String query = "select distinct receivedDataRequestId from receivedData where receivedDataRequestId is not null;";
		Cursor cursor = DatabaseManager.getEntityManager(getActivity()).executeQuery(query, null);
		ArrayList<Long> requestIds = new ArrayList<>();
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				// The count check guarantees a first row, so the do/while reads at least once.
				cursor.moveToFirst();
				do
					requestIds.add(cursor.getLong(0));
				while (cursor.moveToNext());
			}
			cursor.close();
		}

		return DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class)
				.findBy(Where.valueIn("requestId", requestIds), new OrderBy[]{new OrderBy("requestDate", "DESC")});
	}

	/**
	 * Formats the validity date with the short-day pattern, or shows "-" when there is none. A
	 * date at or before now counts as expired: the message turns red, the date is hidden, the
	 * meter is disabled and the expired listener is set. Otherwise the message is grey, the date
	 * is visible and the meter is normal. Example: a date one second in the past gives the expired
	 * state, and a null date gives the normal state.
	 */
	void updateValidity() {
		String dateFormatStr = getActivity().getString(R.string.simple_date_format_short_day2);
		Date validityDate = User.getConnectedUser(getActivity()).getUserBeMilesValidityDate();
		String validityDateStr = null;
		if (validityDate != null) validityDateStr = new SimpleDateFormat(dateFormatStr).format(validityDate);
		if (validityDateStr == null) validityDateStr = "-";

		View refillButton = this.headerView.findViewById(R.id.button_refill);
		if (validityDate != null && new Date().getTime() >= validityDate.getTime()) {
			this.validityMessage.setText(getString(R.string.djezzy_account_credits_expired));
			this.validityMessage.setTextColor(getResources().getColor(R.color.color_djezzy_new_red));
			this.validityDateText.setVisibility(View.INVISIBLE);
			this.meterImage.setImageResource(R.drawable.bg_djezzy_flexy_meter_disabled);
			refillButton.setVisibility(View.GONE);
			refillButton.setOnClickListener(new ValidityExpiredClickListener(this));
		} else {
			this.validityMessage.setText(getString(R.string.djezzy_account_credits_validity));
			this.validityMessage.setTextColor(getResources().getColor(R.color.color_djezzy_new_grey));
			this.validityDateText.setVisibility(View.VISIBLE);
			this.meterImage.setImageResource(R.drawable.bg_djezzy_flexy_meter);
			refillButton.setVisibility(View.GONE);
		}
		this.validityDateText.setText(validityDateStr);
	}
}
