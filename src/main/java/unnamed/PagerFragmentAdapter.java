/*
 * Supplies eight pages, each a SportCalendarGroupFragment whose calendarGroup equals its page
 * position and whose listPosition is the mode given to the constructor. Each fragment is created
 * on its first request and cached in fragments, so later calls for the same position return that
 * instance. All eight switch cases perform the same steps.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class PagerFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * The initializer runs after super() and before the constructor body; getCount returns the
	 * constant 8, so the array has eight slots.
	 */
	private SportCalendarGroupFragment[] fragments = new SportCalendarGroupFragment[getCount()];
	
	/**
	 * Set in the constructor before any getItem call, so every fragment gets the final value.
	 */
	private int mode;
	
	@Override
	public final Fragment getItem(int position) {
		SportCalendarGroupFragment fragment = null;
		// A position outside 0 to 7 matches no case and then throws ArrayIndexOutOfBoundsException
		// when fragments is read below.
		switch (position) {
		case 0:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				// Worked example: with mode 2, getItem(5) builds a fragment with listPosition 2
				// and calendarGroup 5.
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 1:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 2:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 3:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 4:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 5:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 6:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		case 7:
			if (fragments[position] == null) {
				fragments[position] = new SportCalendarGroupFragment();
				fragments[position].listPosition = mode;
				fragments[position].calendarGroup = position;
			}
			break;
		}
		fragment = fragments[position];
		return fragment;
	}

	@Override
	public final int getCount() {
		return 8;
	}
	
	public PagerFragmentAdapter(FragmentManager fragmentManager, 
			Context context, int mode) {
		super(fragmentManager);
		this.mode = mode;
	}

}
