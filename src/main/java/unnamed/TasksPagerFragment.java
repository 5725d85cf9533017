package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.ui.EnhancedViewPager;
import com.syvetec.android.ui.PagerSlidingTabStrip;
import com.be.djezzy.R;

import java.util.Timer;
import java.util.TimerTask;

public final class TasksPagerFragment extends FacebookBaseFragment implements ViewPager.OnPageChangeListener {
	
	EnhancedViewPager	pager;
	TasksPagerAdapter	pagerAdapter;
	private View cleanButton;
	private Timer refreshTimer;
	private final Handler refreshHandler = new Handler(Looper.getMainLooper());
	private PageRefreshTimerTask refreshTask;
	
	/**
	 * A new instance opens on page 1.
	 */
	public static TasksPagerFragment newInstance() {
		final TasksPagerFragment instance = new TasksPagerFragment();
		final Bundle args = new Bundle();
		args.putInt("goToPage", 1);
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_task, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Search for the view pager
		pager = (EnhancedViewPager) findViewById2(R.id.pager_facebook);
		cleanButton = findViewById2(R.id.bt_facebook_clean);
		// Hidden at first. onPageSelected shows it on every page but the first.
		cleanButton.setVisibility(View.GONE);
		cleanButton.setOnClickListener(new CleanClickListener(this));
		
		// Add a PagerAdapter to it
		pagerAdapter = new TasksPagerAdapter(getActivity(), getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		// Bind the tabs to the ViewPager
		final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById2(R.id.tabs_facebook);
		tabs.setTextColor(0xFFFFFFFF);
		tabs.setShouldExpand(false);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(this);
		
		if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("goToPage")) {
			// Only on a fresh creation. After a restore the pager keeps its saved page.
			pager.setCurrentItem(getArguments().getInt("goToPage", 0));
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// Create refresh timer and so launch the timer task
		refreshTimer = new Timer();
		// Reloads the shown page every 1000 ms, starting at once, timed on the timer's own thread
		// and run on the UI thread. onPause cancels it, so reloads stop while hidden.
		refreshTask = new PageRefreshTimerTask(this);
		final Runnable task = refreshTask;
		refreshTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				refreshHandler.post(task);
			}
		}, 0, 1000);
	}
	
	@Override
	public final void onPause() {
		// Stop the timer task
		refreshTimer.cancel();
		refreshTimer = null;
		refreshHandler.removeCallbacks(refreshTask);
		refreshTask = null;
		
		super.onPause();
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	
	@Override
	public final void onPageSelected(int position) {
		// Hide the clean button on the first page
		cleanButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		
		final BaseLoadingFragment currentFragment = getCurrentFragment();
		if (currentFragment != null) {
			// Call the refresh method
			currentFragment.refreshIfNeeded();
		}
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) { }
	
	@Override
	protected final boolean hasTitleClick() {
		return true;
	}
	
	@Override
	protected final String getLoadingText() {
		return getString(R.string.loading_title);
	}
	
	/**
	 * Called on the UI thread, including from the refresh timer task. Returns null when the
	 * current page is not a BaseLoadingFragment.
	 */
	public final BaseLoadingFragment getCurrentFragment() {
		// Retrieve shown fragment
		final Object instance = pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
		if (instance != null && instance instanceof BaseLoadingFragment) {
			return (BaseLoadingFragment) instance;
		}
		getClass().getSimpleName();
		return null;
	}
	
	@Override
	protected final boolean shouldShowTaskQueue() {
		return false;
	}
}
