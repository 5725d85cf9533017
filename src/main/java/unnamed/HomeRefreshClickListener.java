package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.syvetec.android.library.bebound.database.Request;
import com.brilazo.androidorm.Where;

/**
 * Click listener called after pressing the refresh arrow
 */
final class HomeRefreshClickListener implements View.OnClickListener {

	/**
	 * Facebook main fragment
	 * 
	 */
	private FacebookHomeFragment fragment;

	/**
	 * @param fragment
	 *            Facebook main fragment
	 */
	HomeRefreshClickListener(FacebookHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// reload data of the corresponding page in the ViewPager
		switch (fragment.pager.getCurrentItem()) {
		// Page 0 refreshes the newsfeed, page 1 does nothing and page 2 refreshes profile or
		// friends; other positions are ignored.
		case 0:
			Request newsFeedRequest = FacebookRequestHandler.fetchUserProfileWithFlag(fragment.getActivity());

			// send newsFeed request
			if (newsFeedRequest.couldBeSentNow()) {
				// When confirmation is needed, the confirm runnable sends a new request and the
				// other hands this one to handleRequest.
				if (newsFeedRequest.isWaitingUserConfirmation()) {
					fragment.askConfirmation(new FirstTabConfirmRunnable(fragment),
							new FirstTabRequestRunnable(fragment, newsFeedRequest));
				} else {
					// show the refresh animation
					fragment.showRefreshAnimation(true);
				}
			} else {
				fragment.handleRequest(fragment.getActivity(), newsFeedRequest);
			}
			break;
		case 1:
			break;
		case 2:

			Request userProfileRequest;
			// No stored people of type 1 selects the friends-list request instead of the profile
			// request.
			if (DatabaseManager
					.getEntityManager(fragment.getActivity())
					.getRepository(FacebookPeople.class)
					.findBy(new Where("facebookPeopleType", (short) 1), null).size() == 0) {
				// means friends have never been fetched
				userProfileRequest = FacebookRequestHandler.fetchFriendsList(fragment.getActivity());
			} else {
				userProfileRequest = FacebookRequestHandler.fetchNewsFeed(fragment.getActivity());
			}

			// send user timeline request
			if (userProfileRequest.couldBeSentNow()) {
				// Same three outcomes as the newsfeed case above.
				if (userProfileRequest.isWaitingUserConfirmation()) {
					fragment.askConfirmation(new SecondTabConfirmRunnable(fragment),
							new SecondTabRequestRunnable(fragment, userProfileRequest));
				} else {
					// show the refresh animation
					fragment.showRefreshAnimation(true);
				}
			} else {
				fragment.handleRequest(fragment.getActivity(), userProfileRequest);
			}
			break;
		}
	}
}
