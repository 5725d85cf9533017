/*
 * Ranking screen of the football section. It shows eight group tabs over a DayPagerAdapter pager,
 * with ranking, calendar and refresh icons. onActivityCreated hides the action bar and wires the
 * icon listeners. It starts refreshResults at once when a usable channel exists with refresh
 * enabled for it. refreshResults shows a loading state and gets a ranking request from
 * SportModule. It then waits for a reply, asks the user first, or reports the request as unsent.
 * onDataReceived matches a reply to its stored request, rebuilds the pager on success while
 * keeping the current page, and shows a toast on failure.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Sport ranking fragment Class
 * 
 */
public final class SportRankingFragment extends SportTabsFragment {

	private ImageView rankingButton;

	private ImageView calendarButton;

	private ImageView refreshButton;
	
	private boolean needsRefresh;

	private DayPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_besport_ranking, container, false);
		return v;
	}


	@Override
	protected int getSelectedTabColor() {
		return Color.WHITE;
	}

	@Override
	protected int getUnselectedTabColor() {
		return -15511246;
	}

	@Override
	protected String[] getTabTitles() {
		// Gives eight titles from one format string, one per letter A to H. The base class sizes
		// its tab arrays from this length and calls this method several times, so the count must
		// stay stable.
		return new String[] {
				String.format(getActivity().getString(R.string.sport_group_format), "A"),
				String.format(getActivity().getString(R.string.sport_group_format), "B"),
				String.format(getActivity().getString(R.string.sport_group_format), "C"),
				String.format(getActivity().getString(R.string.sport_group_format), "D"),
				String.format(getActivity().getString(R.string.sport_group_format), "E"),
				String.format(getActivity().getString(R.string.sport_group_format), "F"),
				String.format(getActivity().getString(R.string.sport_group_format), "G"),
				String.format(getActivity().getString(R.string.sport_group_format), "H")
		};
	}

    @Override
    protected void performPurchase(Runnable runner) {}

    @Override
	protected FragmentStatePagerAdapter createPagerAdapter() {
		pagerAdapter = new DayPagerAdapter(getChildFragmentManager(), getActivity(), this);
		return pagerAdapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setActionBarVisible(false);

        AppLog.trackEvent(getActivity(), "Be-Foot - Ranking screen");

		rankingButton = (ImageView) findView(R.id.btn_sport_ranking);
		calendarButton = (ImageView) findView(R.id.btn_sport_calendar);
		refreshButton = (ImageView) findView(R.id.btn_sport_refresh);

		// findViewById on a view matches the view itself when the ids are equal, so saved is the
		// same ImageView as the field.
		ImageView saved = (ImageView) calendarButton.findViewById(R.id.btn_sport_calendar);
		saved.setImageResource(R.drawable.ic_sport_calendar);

		saved = (ImageView) rankingButton.findViewById(R.id.btn_sport_ranking);
		// The ranking icon is given its pressed image because this is the ranking screen.
		saved.setImageResource(R.drawable.ic_sport_ranking_press);

        calendarButton.setOnClickListener(new CalendarClickListener(this));

		Calendar reference = new GregorianCalendar(2015, 0, 17);
		new Time(Time.getCurrentTimezone()).setToNow();
		
		refreshButton.setOnClickListener(new RefreshClickListener3(this, reference));

        // An automatic refresh needs either internet available with internet refresh enabled, or
        // SMS or USSD available with SMS refresh enabled.
        if (((AppLog.isInternetAvailable(getActivity()) && AppLog.isInternetRefreshEnabled(getActivity())) || ((AppLog.isSmsAvailable(getActivity()) || AppLog.isUssdAvailable(getActivity())) && AppLog.isSmsRefreshEnabled(getActivity())))) {
			refreshResults();
		}
	}

	@Override
	public final boolean onBackPressed() {
		// Leaves the screen by popping every back-stack entry, the same way the calendar icon
		// does.
		getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		return true;
	}

	public void refreshResults() {

		// While a load is in progress, further calls return at once, so repeated taps do not send
		// duplicate requests.
		if (isLoading()) {
			return;
		} 

		showLoading(String.format(getActivity().getResources().getString(R.string.sport_loading_results)));

		Request request = SportModule.requestRankingIndex(getActivity());
		// There are three outcomes. A request that can go now either needs the user's confirmation
		// first or is already on its way, so the screen simply waits. A request that cannot go
		// drops the loading state and is reported as not sent.
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				askUserConfirmation(new ResendRequestRunnable(this, request), new ConfirmRequestRunnable(this));
			} else {
				waitForResponse();
			}
		} else {
			hideLoading();
			onRequestNotSent(getActivity(), request);
		}
	}

	@Override
	public boolean onDataReceived(ReceivedData data) {
		// The reply carries only a request id, so the stored Request row is loaded to learn which
		// module sent it.
		Request request = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class)
				.findOneById(data.getReceivedDataRequestId());

		// Replies for other modules fall through to return false and are left for other handlers.
		if (request.getRequestClass().equals(SportModule.class.getName())) {
			if (data.getReceivedDataStatus() == 0 || data.getReceivedDataStatus() == 1) {

				// The page index is saved before setAdapter and restored after it, so the user
				// stays on the same group after the rebuild.
				int index = viewPager.getCurrentItem();
				DayPagerAdapter pagerAdapter = new DayPagerAdapter(getChildFragmentManager(), getActivity(), this);
				viewPager.setAdapter(pagerAdapter);
				viewPager.invalidate();
				viewPager.setCurrentItem(index);
				needsRefresh = true;
				new StringBuilder().append(needsRefresh);

				// we don't stay in the same view if there is an update. may be fixed later if necessary
				hideLoading();
				// Only a successful SportModule reply returns true. The error path shows a toast
				// and then falls through to false.
				return true;
			} else {
				hideLoading();
				Toast.makeText(getActivity(),
						getActivity().getResources().getString(R.string.sport_refresh_error_message),
						Toast.LENGTH_LONG).show();
			}
		}

		return false;
	}
}
