/*
 * Keeps the tab strip in step with swipes: selecting a page animates the bar to the tab at the
 * same index, and scroll progress events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private SportTabsFragment fragment;

    PageChangeListener(SportTabsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        // scrollToTab does not set the pager page, so this does not loop back into onPageSelected.
        fragment.scrollToTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

}
