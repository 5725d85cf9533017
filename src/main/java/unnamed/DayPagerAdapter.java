package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Pager of eight RankingGroupFragment pages, one for each group id from 0 to 7.
 */
public final class DayPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	/**
	 * The SportRankingFragment data source
	 */
	private SportRankingFragment dataSource;
	/**
	 * Holds one fragment per page. getItem creates each on request and keeps it until destroyItem; the length
	 * comes from getCount.
	 */
	private Fragment[] fragments;
	
	/**
	 * Construction d'un nouveau DayPagerAdapter
	 * 
	 * @param fm <code>FragmentManager</code> : référence au FragmentManager utilisé. 
	 *  Les fragments enfants seront gérés par ce FragmentManager
	 * @param context Context : contexte transmis aux fragments enfants
	 * @param dataSource SportRankingFragment : Le fragment utilisé comme source de données
	 */
	public DayPagerAdapter(FragmentManager fm, Context context, SportRankingFragment dataSource) {
		super(fm);
		this.context = context;
		this.dataSource = dataSource;
		// getCount returns a constant, so it is valid to call here before any other state exists.
		// The array length must stay equal to getCount.
		fragments = new Fragment[this.getCount()];
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		return super.getPageTitle(position);
	}

	@Override
	public final Fragment getItem(final int position) {
		// The first request for a position builds and caches the fragment; later requests return
		// the same instance until the page is destroyed. Page i always gets groupId i.
		if(fragments[position] == null) {
			if(position == 0) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 0;
				fragments[position] = rankingFragment;
				
			} else if(position == 1) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 1;
				fragments[position] = rankingFragment;
				
			} else if(position == 2) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 2;
				fragments[position] = rankingFragment;
				
			} else if(position == 3) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 3;
				fragments[position] = rankingFragment;
				
			} else if(position == 4) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 4;
				fragments[position] = rankingFragment;
				
			} else if(position == 5) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 5;
				fragments[position] = rankingFragment;
				
			} else if(position == 6) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 6;
				fragments[position] = rankingFragment;
				
			} else if(position == 7) {
				RankingGroupFragment rankingFragment = new RankingGroupFragment();
				rankingFragment.context = this.context;
				rankingFragment.groupId = 7;
				fragments[position] = rankingFragment;
				
			} else {
				return null;
			}
		}
		return fragments[position];
	}
	
	@Override
	public final int getItemPosition (Object object) {
		// POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
		// so each page is instantiated again.
		return PagerAdapter.POSITION_NONE;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragments[position] = null;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public final int getCount() {
		// Must match the number of positions getItem handles and also sizes the fragments array.
		return 8;
		
	}
}
