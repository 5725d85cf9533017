package unnamed;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private TabCalendarFragment fragment;

	TabClickListener(final TabCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final int index = (Integer) v.getTag();
		// The strip animation and the page switch start together; selectedTab changes only when
		// the animation ends.
		fragment.scrollToTab(index);
		fragment.selectPage(index);
	}
}
