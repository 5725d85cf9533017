/*
 * When the pager settles on a new page, animates the tab strip and bar to the matching tab; scroll
 * progress and state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private TabCalendarFragment fragment;

	TabPageChangeListener(final TabCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		fragment.scrollToTab(position);
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}
}
