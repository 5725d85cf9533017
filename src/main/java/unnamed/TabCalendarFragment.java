/*
 * Base for a screen with eight text tabs in a horizontal strip above a ViewPager, with a bottom
 * bar that slides under the selected tab. onStart builds the tabs, then attaches the adapter and
 * page listener. onTabMeasured stores each tab's width by its tag, and once none is zero it
 * scrolls to and selects the current tab. scrollToTab animates the bar and the strip together, and
 * selectedTab and the tab colors change only when that animation ends.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public abstract class TabCalendarFragment extends MenuTabFragment {
	/**
	 * Measured pixel width per tab, indexed by the tab's tag; 0 means not yet measured.
	 */
	int[] tabWidths;
	TextView[] tabViews;
	HorizontalScrollView scrollView;
	private LinearLayout tabLayout;
	ViewPager pager;
	/**
	 * Updated by TabAnimationListener when an animation ends, not at the moment a tab is clicked.
	 */
	int selectedTab = 0;
	View bottomBar;

	// Stores the measured width of a tab; once every tab is measured, moves to the selected tab
	final void onTabMeasured(final View view) {
		final int measuredWidth = view.getMeasuredWidth();
		final Integer tag = (Integer) view.getTag();
		this.tabWidths[tag.intValue()] = measuredWidth;
		boolean allMeasured = true;
		for (final int tabWidth : this.tabWidths) {
			// The first scroll and page selection wait until every entry is nonzero.
			if (tabWidth == 0) {
				allMeasured = false;
			}
		}
		if (allMeasured) {
			this.scrollToTab(this.selectedTab);
			this.selectPage(this.selectedTab);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		((MainActivity) getActivity()).setActionBarVisible(false);
		return inflater.inflate(R.layout.fragment_besport_calendar, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.bottomBar = this.findViewById2(R.id.application_tabs_bottom_bar);
		this.scrollView = (HorizontalScrollView) this.findViewById2(R.id.horizontal_scroll_view_sport);
		this.tabLayout = (LinearLayout) this.findViewById2(R.id.application_tabs_linear_layout);
		this.pager = (ViewPager) this.findViewById2(R.id.application_pager);
		this.tabTitles();
		// Eight tabs are assumed, so tabTitles must return at least eight string ids.
		this.tabWidths = new int[8];
		this.tabTitles();
		this.tabViews = new TextView[8];
		this.scrollView.setHorizontalScrollBarEnabled(false);
		// Clearing first keeps a repeated onStart from adding a second set of tabs, and the fresh
		// arrays above make all widths measure again.
		this.tabLayout.removeAllViews();
		for (int i = 0; ; ++i) {
			this.tabTitles();
			if (i >= 8) {
				break;
			}
			final TextView tab = new TextView(this.getActivity());
			tab.setText(this.getActivity().getResources().getString(this.tabTitles()[i]));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			if (i != this.selectedTab) {
				tab.setTextColor(-13997731);
			} else {
				tab.setTextColor(Color.WHITE);
			}
			// The 19dp margin on each side gives the 38dp per tab that scrollToTab adds.
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(Math.round(this.getActivity().getResources().getDisplayMetrics().density * 19.0f), 0, Math.round(this.getActivity().getResources().getDisplayMetrics().density * 19.0f), 0);
			tab.setLayoutParams(params);
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER_VERTICAL);
			this.tabLayout.addView(tab);
			final ViewTreeObserver viewTreeObserver = tab.getViewTreeObserver();
			if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(new TabLayoutListener(this, tab));
			}
			this.tabViews[i] = tab;
			tab.setOnClickListener(new TabClickListener(this));
		}
		// The adapter and page listener are set after the tabs exist, so page changes can reach
		// scrollToTab.
		this.pager.setAdapter(this.createAdapter());
		this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Does nothing unless the fragment is visible, in which case selectedTab also stays unchanged.
	 */
	public final void scrollToTab(final int tabIndex) {
		if (this.isVisible()) {
			final int width = AppUtils.getScreenSize(this.getActivity())[0];
			int totalWidth = 0;
			int selectedTabOffsetLeft = 0;
			for (int i = 0; i < this.tabWidths.length; ++i) {
				if (i < tabIndex) {
					// Each tab takes its width plus 38dp of margin; selectedTabOffsetLeft sums the
					// tabs before tabIndex, and totalWidth sums all of them.
					selectedTabOffsetLeft += this.tabWidths[i] + Math.round(this.getActivity().getResources().getDisplayMetrics().density * 38.0f);
				}
				totalWidth += this.tabWidths[i] + Math.round(this.getActivity().getResources().getDisplayMetrics().density * 38.0f);
			}
			int selectedTabOffsetLeftIncludingPadding = 0;
			for (int i = 0; i < tabIndex; ++i) {
				selectedTabOffsetLeftIncludingPadding += this.tabWidths[i] + Math.round(this.getActivity().getResources().getDisplayMetrics().density * 38.0f);
			}
			// The bar's target left margin is the tab offset plus 14dp and its width is the tab
			// width plus 10dp. With a 19dp tab margin, the bar starts 5dp before the text and ends
			// 5dp after it.
			selectedTabOffsetLeftIncludingPadding += Math.round(14.0f * this.getActivity().getResources().getDisplayMetrics().density);
			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bottomBar.getLayoutParams();
			final int start = (layoutParams != null) ? layoutParams.leftMargin : 0;
			final int end = selectedTabOffsetLeftIncludingPadding;
			final int startWidth = ((LinearLayout.LayoutParams) this.bottomBar.getLayoutParams()).width;
			final int endWidth = this.tabWidths[tabIndex] + Math.round(10.0f * this.getActivity().getResources().getDisplayMetrics().density);
			final int startScroll = totalWidth - selectedTabOffsetLeft;
			// If the tabs from tabIndex to the end fit on screen, the strip scrolls to its end
			// (totalWidth minus the screen width, or 0 if everything fits); otherwise the selected
			// tab goes to the left edge. Example: screen 1080, total 1500, offset 1000 leaves 500
			// < 1080, so scroll to 420.
			final int endScroll = (startScroll < width) ? ((totalWidth > width) ? (totalWidth - width) : 0) : selectedTabOffsetLeft;
			final int startScrollX = this.scrollView.getScrollX();
			final Animation animation = new TabScrollAnimation(this, start, end, startWidth, endWidth, startScrollX, endScroll);
			animation.setDuration(250L);
			animation.setAnimationListener(new TabAnimationListener(this, tabIndex));
			this.bottomBar.startAnimation(animation);
		}
	}

	public final void selectPage(final int page) {
		this.pager.setCurrentItem(page);
	}

	protected abstract int selectedColor();

	protected abstract int normalColor();

	protected abstract int[] tabTitles();

	protected abstract FragmentStatePagerAdapter createAdapter();
}
