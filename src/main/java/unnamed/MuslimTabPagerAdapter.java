/*
 * Supplies four tab pages in a fixed order (prayer times, kibla, supplication, mosque), each
 * paired with the icon at the same index of tabIconIds. A page is created on its first getItem
 * call and cached in fragments, so later calls return the same instance. Every page receives the
 * context, and the mosque page also receives the BeMuslimFragment. getItemPosition returns
 * POSITION_NONE, so each data-set change makes the pager rebuild its pages from getItem, which
 * hands back the cached instances.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.be.djezzy.R;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * Adapter that loads fragments of the Muslim section
 * into tabs
 */
public final class MuslimTabPagerAdapter 
	extends FragmentStatePagerAdapter implements IconPagerAdapter {
	
	/**
	 * The index order must match getItem; an index past 3 throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] tabIconIds =
			new int[] { R.drawable.bg_be_muslim_prayer_time_tab,
						R.drawable.bg_be_muslim_kibla_tab,
						R.drawable.bg_be_muslim_supplication_tab,
						R.drawable.bg_be_muslim_mosque_tab
					  };
	
	@Override
	public final int getIconResId(int position) {
		return tabIconIds[position];
	}
	
	private Context context;
	private BeMuslimFragment tabListener;
	private Fragment[] fragments;

	public MuslimTabPagerAdapter(FragmentManager fm, Context c, BeMuslimFragment tabListener) {
		super(fm);
		this.context = c;
		// Calling getCount from the constructor is fine because it returns a constant and touches
		// no field.
		fragments = new Fragment[getCount()];
		this.tabListener = tabListener;
	}

	@Override
	public final Fragment getItem(int position) {
		if (fragments[position] == null) {
			if (position == 0) {
				PrayerTimesFragment frag = new PrayerTimesFragment();
				frag.context = context;
				fragments[position] = frag;
			} else if (position == 1) {
				KiblaFragment frag = new KiblaFragment();
				frag.context = context;
				fragments[position] = frag;
			} else if (position == 2) {
				SupplicationFragment frag = new SupplicationFragment();
				frag.context = context;
				fragments[position] = frag;
			} else if (position == 3) {
				MosqueFragment frag = new MosqueFragment();
				frag.context = context;
				frag.beMuslimFragment = tabListener;
				fragments[position] = frag;
			} else {
				// A position outside 0 to 3 returns null and caches nothing.
				return null;
			}
		}
		
		return fragments[position];
	}
	
	@Override
	public final int getItemPosition(Object object) {
		return FragmentStatePagerAdapter.POSITION_NONE;
	}
	
	@Override
	public final int getCount() {
		return 4;
	}
}
