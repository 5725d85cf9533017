/*
 * When the tab-scroll animation ends, records its tab as the fragment's selectedTab and recolors
 * every tab view: the selected one with selectedColor and the rest with normalColor.
 */
package unnamed;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
	private TabCalendarFragment fragment; private int tabIndex;

	TabAnimationListener(final TabCalendarFragment fragment, final int tab) {
		this.fragment = fragment;
		this.tabIndex = tab;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		fragment.selectedTab = this.tabIndex;
		// Bounded by the length of tabWidths, which matches tabViews because onStart sizes both at
		// 8.
		for (int i = 0; i < fragment.tabWidths.length; i++) {
			if (i != fragment.selectedTab) {
				fragment.tabViews[i].setTextColor(fragment.normalColor());
			} else {
				fragment.tabViews[i].setTextColor(fragment.selectedColor());
			}
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
}
