/*
 * Base class for sport screens: a horizontally scrolling strip of text tabs over a ViewPager, with
 * an underline bar that slides to the chosen tab. onStart finds the views, sizes tabWidths and
 * tabViews from getTabTitles, builds one TextView per title and sets the subclass's pager adapter.
 * Each tab's layout listener records its measured width through onTabMeasured; once no width is
 * zero, the bar and the pager move to selectedTab. scrollToTab derives the bar's margin and width
 * and the strip's scroll from those widths, then runs a TabScrollAnimation2 whose listener commits
 * the selection. Clicks drive both the bar and the page; swipes drive only the bar.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.be.djezzy.R;

/**
 * Tabs Fragment
 * <br />
 *   1) Create the fragment view and store the contained tabs
 * <br />
 *   2) Create the subtitles tab bar
 * <br />
 *   3) call <code>scrollToTab(int position)</code> if you want to update the subtitle bar
 *
 */
public abstract class SportTabsFragment extends MenuTabFragment {

    ViewPager viewPager;

    HorizontalScrollView scrollView;
    private LinearLayout tabLayout;
    View tabBar;
    /**
     * Index of the highlighted tab. Only SportTabAnimationListener updates it, when a bar animation
     * ends, so it lags behind a click or swipe until then.
     */
    int selectedTab = 0;
    TextView[] tabViews;
    int[] tabWidths;

    /**
     * Stores the measured width of a tab; once every tab has been measured,
     * moves the bar and the pager to the selected tab.
     */
    static void onTabMeasured(SportTabsFragment fragment, View view) {
        int measuredWidth = view.getMeasuredWidth();
        // The tag is the tab index set in createTabs.
        Integer tag = (Integer) view.getTag();
        fragment.tabWidths[tag.intValue()] = measuredWidth;
        boolean allMeasured = true;
        // A zero width means that tab has not been laid out yet. scrollToTab sums every width, so
        // it has to wait until none is zero.
        for (int width : fragment.tabWidths) {
            if (width == 0) {
                allMeasured = false;
            }
        }
        if (allMeasured) {
            fragment.scrollToTab(fragment.selectedTab);
            fragment.selectPage(fragment.selectedTab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_besport_ranking, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // scroller redrawing stuff.
        tabBar = findView(R.id.application_tabs_bottom_bar);

        scrollView = (HorizontalScrollView) findView(R.id.horizontal_scroll_view_sport);
        tabLayout = (LinearLayout) findView(R.id.application_tabs_linear_layout);
        viewPager = (ViewPager) findView(R.id.application_pager);

        // Both arrays must exist before createTabs, which fills tabViews and whose listeners write
        // into tabWidths by index.
        tabWidths = new int[getTabTitles().length];
        AppLog.debug("size tabsize: ", " size "+getTabTitles().length);
        tabViews = new TextView[getTabTitles().length];
        scrollView.setHorizontalScrollBarEnabled(false);

        createTabs();
        viewPager.setAdapter(createPagerAdapter());
        // This setter keeps a single listener, so each onStart replaces the previous one instead
        // of adding another.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void createTabs() {
        // onStart runs on every start of the fragment, so the old tabs are removed first to avoid
        // duplicates.
        tabLayout.removeAllViews();

        for (int i =0; i< getTabTitles().length; i++) {
            TextView view = new TextView(getActivity());
            view.setText(getTabTitles()[i]);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (i != selectedTab) {
                view.setTextColor(getUnselectedTabColor());
            } else {
                view.setTextColor(getSelectedTabColor());
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // There is a 19dp margin on each side, so neighbouring tab texts are 38dp apart.
            // scrollToTab adds that same 38dp per tab.
            layoutParams.setMargins(Math.round(19 * getActivity().getResources().getDisplayMetrics().density), 0, Math.round(19 * getActivity().getResources().getDisplayMetrics().density), 0);
            view.setLayoutParams(layoutParams);

            // The index stored here is read back by onTabMeasured and TabClickListener2.
            view.setTag(i);
            view.setGravity(Gravity.CENTER_VERTICAL);
            tabLayout.addView(view);

            ViewTreeObserver vto = view.getViewTreeObserver();
            // When the observer is not alive, no listener is added, so this tab's width stays zero
            // and the strip is never positioned automatically.
            if (vto != null && vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // once measured, the tab is done: the scroll it starts lays the strip out again
                        if (view.getMeasuredWidth() > 0) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // A zero width is still stored here, which keeps allMeasured false until a
                        // later layout pass reports the real width.
                        onTabMeasured(SportTabsFragment.this, view);
                    }
                });
            }

            tabViews[i] = view;
            view.setOnClickListener(new TabClickListener2(this));
        }
    }

    protected abstract int getSelectedTabColor();

    protected abstract int getUnselectedTabColor();

    protected abstract String[] getTabTitles();

    protected abstract FragmentStatePagerAdapter createPagerAdapter();

    /**
     * Builds the bar's target from the measured widths. Worked example at density 1, with eight
     * 60px tabs, a 320px screen and position 3: the pitch is 60+38=98, totalWidth is 784,
     * screenWidthGoal is 294, xGoal is 294+14=308 and widthGoal is 70. The gap 784-294=490 is not
     * below 320, so the strip scrolls to 294.
     */
    public final void scrollToTab(int position) {

        int screenWidth = AppLog.getScreenSize(getActivity())[0];

        int totalWidth = 0;
        int screenWidthGoal = 0;

        for (int k = 0; k < tabWidths.length; k ++) {
            if (k < position) {
                screenWidthGoal = screenWidthGoal + tabWidths[k] + Math.round(38 * getActivity().getResources().getDisplayMetrics().density);
            }
            totalWidth = totalWidth + tabWidths[k] + Math.round(38 * getActivity().getResources().getDisplayMetrics().density);
        }

        int xGoal = 0;

        for (int i = 0; i < position; i++) {
            xGoal = xGoal + tabWidths[i] + Math.round(38 * getActivity().getResources().getDisplayMetrics().density);
        }

        // The tab text begins 19dp after its slot. The bar is 10dp wider than the text, so
        // starting it at 19-5=14dp centres it with 5dp on each side.
        xGoal = xGoal + Math.round(14 * getActivity().getResources().getDisplayMetrics().density);

        int xStart = 0;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabBar.getLayoutParams();
        if (params != null) {
            xStart = params.leftMargin;
        }

        int widthStart = params.width;
        int widthGoal = tabWidths[position] + Math.round(10 * getActivity().getResources().getDisplayMetrics().density);

        // Clamps the scroll so the strip does not pass its end. For position 7 in the example, the
        // goal of 686 leaves 98 < 320, so it becomes 784-320=464. It becomes 0 when all tabs fit
        // on screen.
        if (totalWidth - screenWidthGoal < screenWidth) {
            if (totalWidth > screenWidth) {
                screenWidthGoal = totalWidth - screenWidth;
            } else {
                screenWidthGoal = 0;
            }
        }

        // The animation starts from wherever the strip is now, so a tap during a swipe still moves
        // smoothly.
        int currentPosition = scrollView.getScrollX();

        Animation anim = new TabScrollAnimation2(this, xStart, xGoal, widthStart, widthGoal, currentPosition, screenWidthGoal);


        anim.setDuration(250);
        // selectedTab changes only when this animation ends, not when it starts.
        anim.setAnimationListener(new SportTabAnimationListener(SportTabsFragment.this, position));
        tabBar.startAnimation(anim);
    }

    public final void selectPage(int i) {

        viewPager.setCurrentItem(i);
    }

}
