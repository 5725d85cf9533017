package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports each layout pass of one tab to the fragment, which records the tab's width.
 */
final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private TabCalendarFragment fragment;
	private View tab;

	TabLayoutListener(final TabCalendarFragment fragment, final View tab) {
		this.fragment = fragment;
		this.tab = tab;
	}

	@Override
	public final void onGlobalLayout() {
		// once measured, the tab is done: the scroll it starts lays the strip out again
		if (tab.getMeasuredWidth() > 0) {
			tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		fragment.onTabMeasured(tab);
	}
}
