/*
 * Tutorial carousel made of a ViewPager fed by TutorialPagerAdapter over the pages list, a circle
 * indicator bound to it and a close button that closes the host menu. The constructor starts the
 * pages list empty, and the adapter receives that same list object.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public final class TutorialContainerFragment extends BaseMenuFragment {
	private ViewPager pager;
	private TutorialPagerAdapter adapter;
	private ArrayList pages;

	public TutorialContainerFragment() {
		this.pages = new ArrayList();
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.tutorial_container,
				paramViewGroup, false);
	}

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		this.pager = ((ViewPager) getView().findViewById(R.id.pager_tutorials));
		getView().findViewById(R.id.lbl_close_tutorials);
		CirclePageIndicator cpi = (CirclePageIndicator) getView()
				.findViewById(R.id.indicator_tutorials);

		// The child fragment manager is used because the page fragments live nested inside this
		// fragment.
		this.adapter = new TutorialPagerAdapter(getChildFragmentManager(),
				this.pages);
		this.pager.setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();

		// The indicator is bound after the adapter is set, because it reads the pager's adapter
		// for its page count.
		cpi.setViewPager(this.pager);

		getView().findViewById(R.id.bt_close_tutorial).setOnClickListener(
				new CloseTutorialListener(this));
	}

	@Override
	public final void resetToFirstPage() {
		super.resetToFirstPage();
		this.pager.setCurrentItem(0);
	}
}
