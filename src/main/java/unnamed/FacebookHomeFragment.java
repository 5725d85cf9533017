/*
 * Hosts a pager of BaseLoadingFragment pages along with refresh and compose buttons;
 * HomeRefreshClickListener and the other helpers reach the pager through its package-private
 * field. Received data is checked in the background by ReceivedFeedChecker for an empty feed and
 * then forwarded to the current page. A back press first returns the pager to page 0. The first
 * page change raises the offscreen page limit to 3 after a two-second delay.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.ui.EnhancedViewPager;
import com.be.djezzy.R;

public final class FacebookHomeFragment extends FacebookBaseFragment implements ViewPager.OnPageChangeListener {

	private FriendsPagerAdapter pagerAdapter;
	EnhancedViewPager pager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pager = (EnhancedViewPager) findView(R.id.pager_facebook);

		findView(R.id.bt_facebook_refresh).setOnClickListener(new HomeRefreshClickListener(this));

		// The long-press reset of the feed is attached only in debug or staging builds.
		if (DatabaseManager.isDebugOrStaging()) {
			findView(R.id.bt_facebook_refresh).setOnLongClickListener(new HomeRefreshLongClickListener(this));
		}

		findView(R.id.bt_facebook_compose).setOnClickListener(new ComposeClickListener(this));

		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		pagerAdapter = new FriendsPagerAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		updateLoader();
	}

	@Override
	public void onResume() {
		super.onResume();
		// the posts display feed may need to be refreshed
		currentFragment().refreshIfNeeded();
	}

	/**
	 * Refresh the data of the second {@link BaseLoadingFragment} page in the
	 * {@link ViewPager} when it is displayed, else switch to that page
	 */
	public void reloadSecondPage() {
		if (pager.getCurrentItem() == 1) {
			// The page object for the current index is obtained through the adapter; anything that
			// is not a BaseLoadingFragment is logged instead of reloaded.
			Object page = pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
			if (page == null || !(page instanceof BaseLoadingFragment)) {
				AppLog.log(Log.ERROR, this.getClass().getSimpleName(),
						"Couldn't find fragment, this should not happen");
			} else {
				((BaseLoadingFragment) page).reloadData();
			}
		} else {
			// When another page is showing, it only scrolls to page 1; onPageSelected then calls
			// refreshIfNeeded on it.
			pager.setCurrentItem(1, true);
		}
	}

	@Override
	public boolean onDataReceived(ReceivedData receivedData) {
		// The empty-feed check runs off the UI thread, and its toast is posted back to the UI
		// thread; the result is the current page's answer, or false when currentFragment returns
		// null.
		runInBackground(new ReceivedFeedChecker(this, receivedData));
		updateLoader();
		BaseLoadingFragment currentPage = currentFragment();
		return currentPage != null && currentPage.onDataReceived(receivedData);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// not used
	}

	@Override
	public void onPageSelected(int position) {
		// make sure to hide any visible soft keyboard
		hideSoftKeyboard();

		// usually the code of the next lines will be used once during a session
		if (pager.getOffscreenPageLimit() < 3) {
			pager.postDelayed(new OffscreenLimitRunnable(this), 2000);
		}

		BaseLoadingFragment currentPage = currentFragment();
		if (currentPage != null) {
			currentPage.refreshIfNeeded();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// not used
	}

	@Override
	public boolean isNavigationEnabled() {
		// On any page other than 0, the navigation event is consumed by moving to page 0; only on
		// page 0 does the base class decide.
		if (pager.getCurrentItem() != 0) {
			pager.setCurrentItem(0, true);
			return true;
		} else {
			return super.isNavigationEnabled();
		}
	}

	@Override
	protected String getLoadingText() {
		return getString(R.string.fb_home_loader_text);
	}

	/**
	 * Returns null, after logging an error, when the adapter gives something other than a
	 * BaseLoadingFragment, so callers must handle null.
	 */
	private BaseLoadingFragment currentFragment() {
		Object page = pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
		if (page == null || !(page instanceof BaseLoadingFragment)) {
			AppLog.log(Log.ERROR, this.getClass().getSimpleName(), "Couldn't find fragment, this should not happen");
			return null;
		} else {
			return (BaseLoadingFragment) page;
		}
	}
}
