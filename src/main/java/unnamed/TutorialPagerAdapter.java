/*
 * Pager adapter that makes one TutorialPageFragment per tutorial entry and passes the entry to it
 * as the Parcelable argument "tutorial".
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TutorialPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList tutorials = new ArrayList();

	public TutorialPagerAdapter(FragmentManager fm, ArrayList tutorials) {
		super(fm);
		this.tutorials = tutorials;
	}

	public int getCount() {
		return this.tutorials.size();
	}

	/**
	 * Builds a new fragment each time the pager asks for one for a position. Entries are cast to
	 * Parcelable, so every entry in the list must implement it.
	 */
	public Fragment getItem(int position) {
		Fragment fragmentPage = new TutorialPageFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("tutorial", (Parcelable) tutorials.get(position));
		fragmentPage.setArguments(bundle);

		return fragmentPage;
	}
}
