package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.FindRequest;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

/**
 * Mosques tab: once a location is known, asks for the mosques around it (a Be-Find search of type
 * "mosque") and lists them with their distance. BeMuslimFragment passes it the location and the
 * replies.
 */
public final class MosqueFragment extends Fragment {
	public Context context;
	public BeMuslimFragment beMuslimFragment;
	private ListView mosqueList;
	private TextView statusText;
	private PlaceListAdapter3 adapter;
	/** The search sent by this tab; null until the first location. */
	private FindRequest findRequest;
	private ResultList results;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemuslim_mosque, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mosqueList = (ListView) view.findViewById(R.id.list_bemuslim_mosque);
		statusText = (TextView) view.findViewById(R.id.lbl_bemuslim_mosque_status);
		adapter = new PlaceListAdapter3(context, results);
		adapter.location = beMuslimFragment.location;
		mosqueList.setAdapter(adapter);
		if (findRequest != null && findRequest.getFindRequestHasResponse()) {
			statusText.setVisibility(View.GONE);
		}
		if (getUserVisibleHint()) {
			updateLocation();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Opening the tab searches around the known location, or asks for one.
		if (isVisibleToUser && adapter != null) {
			updateLocation();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (results != null) {
			results.close();
		}
	}

	/**
	 * Takes the parent's current location: refreshes the distances and, the first time the tab is
	 * shown with a location, sends the search (a paid request, so only for the shown tab). Without
	 * a location the shown tab runs the GPS check of the parent.
	 */
	public final void updateLocation() {
		Location location = beMuslimFragment.location;
		if (location == null) {
			if (getUserVisibleHint()) {
				beMuslimFragment.checkGps();
			}
			return;
		}
		adapter.location = location;
		adapter.notifyDataSetChanged();
		if (findRequest != null || !getUserVisibleHint()) {
			return;
		}
		// The GPS search popup has done its job.
		((MainActivity) getActivity()).dismissPopup();
		Request request = PlaceFinder.sendFindRequest(context, location.getLatitude(), location.getLongitude(), "mosque");
		findRequest = PlaceFinder.getFindRequest(context, request.getRequestId());
		statusText.setText(R.string.places_list_loader);
		statusText.setVisibility(View.VISIBLE);
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				beMuslimFragment.askConfirmation(new MosqueSearchRunnable(this, request), null);
			}
		} else {
			beMuslimFragment.showCoverageMessage(getActivity(), request);
		}
	}

	/**
	 * Shows the mosques of a reply to this tab's search.
	 *
	 * @return true when the data was the reply to this tab's search
	 */
	public final boolean onDataReceived(ReceivedData data) {
		if (findRequest == null || data.getReceivedDataRequestId() != findRequest.getFindRequestRequestId()) {
			return false;
		}
		findRequest = PlaceFinder.getFindRequest(context, data.getReceivedDataRequestId());
		if (results != null) {
			results.close();
		}
		results = PlaceFinder.getFindResults(context, findRequest.getFindRequestId());
		if (adapter != null) {
			adapter.setResults(results);
			if (results.size() == 0) {
				statusText.setText(R.string.no_places_found);
			} else {
				statusText.setVisibility(View.GONE);
			}
		}
		return true;
	}
}
