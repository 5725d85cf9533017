package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.be.djezzy.R;

/**
 * Screen of an app with its own header and a strip of tabs over a pager (Djezzy space, store,
 * BeChat). The main activity hides its action bar for these screens. Subclasses give the look,
 * the tab titles and the pager adapter; tab i of the strip is page i of the adapter.
 */
public abstract class TabbedApplicationFragment extends MainFragmentBase {

	/** Preferences file holding the first-use flags of these screens. */
	public static final String PREFERENCES_NAME = "BeboundPreferences";

	protected TextView[] tabViews;
	/** The tab strip; hidden while a tab shows a detail view. */
	public HorizontalScrollView tabScrollView;
	/** Back arrow of the header, shown while the header click steps back. */
	public ImageView headerArrow;
	private View header;
	private TextView headerText;
	private View tabBar;
	private ViewPager pager;

	protected abstract int getBackgroundRes();

	protected abstract int getHeaderBackgroundRes();

	protected abstract int getPagerBackgroundRes();

	protected abstract int getActiveTabColor();

	protected abstract int getInactiveTabColor();

	/** @return color of the bar under the selected tab */
	protected abstract int getBarColor();

	protected abstract int getHeaderPaddingDp();

	protected abstract int getHeaderIconRes();

	protected abstract int[] getTabTitleRes();

	/** @return the header title, or null when the subclass sets it with setHeaderText */
	protected abstract Integer getHeaderTextRes();

	/** Must return the same adapter on every call. */
	protected abstract FragmentStatePagerAdapter createPagerAdapter();

	protected int getInitialTab() {
		return 0;
	}

	/** @return icon of the header's right action, 0 hides it */
	protected int getActionIcon() {
		return 0;
	}

	/** The header's right action was clicked. */
	public void onActionClicked() {
	}

	/** A tab became the current one (also the initial tab, once it is attached). */
	protected void onFragmentSelected(Fragment fragment) {
	}

	/** The current tab was clicked again. */
	public void onTabReselected(int index) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabbed_application, container, false);
		if (getBackgroundRes() != 0)
			view.setBackgroundResource(getBackgroundRes());

		header = view.findViewById(R.id.application_header);
		if (getHeaderBackgroundRes() != 0)
			header.setBackgroundResource(getHeaderBackgroundRes());
		int padding = Math.round(getHeaderPaddingDp() * getResources().getDisplayMetrics().density);
		header.setPadding(padding, header.getPaddingTop(), padding, header.getPaddingBottom());
		((ImageView) view.findViewById(R.id.application_header_icon)).setImageResource(getHeaderIconRes());
		headerArrow = (ImageView) view.findViewById(R.id.application_header_arrow);
		headerText = (TextView) view.findViewById(R.id.application_header_text);
		if (getHeaderTextRes() != null)
			headerText.setText(getHeaderTextRes().intValue());

		ImageView action = (ImageView) view.findViewById(R.id.bt_right_action);
		if (getActionIcon() != 0) {
			action.setImageResource(getActionIcon());
			action.setVisibility(View.VISIBLE);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onActionClicked();
				}
			});
		} else {
			action.setVisibility(View.GONE);
		}

		tabScrollView = (HorizontalScrollView) view.findViewById(R.id.application_tabs_scroll_view);
		tabScrollView.setHorizontalScrollBarEnabled(false);
		tabBar = view.findViewById(R.id.application_tabs_bottom_bar);
		tabBar.setBackgroundColor(getBarColor());
		LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.application_tabs_linear_layout);
		int[] titles = getTabTitleRes();
		tabViews = new TextView[titles.length];
		for (int i = 0; i < titles.length; i++) {
			TextView tab = (TextView) inflater.inflate(R.layout.item_application_tab, tabLayout, false);
			tab.setText(getString(titles[i]));
			tab.setOnClickListener(new TabClickListener(i));
			tabLayout.addView(tab);
			tabViews[i] = tab;
		}

		pager = (ViewPager) view.findViewById(R.id.application_pager);
		// its pages go with the view (onDestroyView), so a view popped back restores no state naming them
		pager.setSaveEnabled(false);
		if (getPagerBackgroundRes() != 0)
			pager.setBackgroundResource(getPagerBackgroundRes());
		pager.setAdapter(createPagerAdapter());
		pager.setCurrentItem(getInitialTab(), false);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				scrollToTab(position);
				onFragmentSelected(createPagerAdapter().getItem(position));
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The pages are attached by the pager's first layout; the current one is then selected.
		final View view = getView();
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (getActivity() == null)
					return;
				scrollToTab(getCurrentTab());
				onFragmentSelected(createPagerAdapter().getItem(getCurrentTab()));
			}
		});
	}

	/** Subclasses keep one adapter across views: the pager of a gone view stops following it. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		pager.setAdapter(null);
	}

	public final int getCurrentTab() {
		return pager.getCurrentItem();
	}

	/**
	 * Highlights tab index, moves the bar under it and scrolls the strip so it is in view.
	 */
	public final void scrollToTab(int index) {
		if (tabViews == null || index < 0 || index >= tabViews.length)
			return;
		for (int i = 0; i < tabViews.length; i++)
			tabViews[i].setTextColor(i == index ? getActiveTabColor() : getInactiveTabColor());
		final TextView tab = tabViews[index];
		tab.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = tabBar.getLayoutParams();
				params.width = tab.getWidth();
				tabBar.setLayoutParams(params);
				tabBar.setTranslationX(tab.getLeft());
				tabScrollView.smoothScrollTo(tab.getLeft() - (tabScrollView.getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	/** Shows page index of the pager. */
	public final void showTabPage(int index) {
		pager.setCurrentItem(index);
	}

	protected void setHeaderText(String text) {
		headerText.setText(text);
	}

	/** A null listener makes the header plain again. */
	public final void setHeaderClickListener(View.OnClickListener listener) {
		header.setOnClickListener(listener);
		if (listener == null)
			header.setClickable(false);
	}

	private final class TabClickListener implements View.OnClickListener {
		private final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (index == getCurrentTab())
				onTabReselected(index);
			else
				showTabPage(index);
		}
	}
}
