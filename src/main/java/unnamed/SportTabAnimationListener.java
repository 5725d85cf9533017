/*
 * Completes a tab-bar animation started by SportTabsFragment.scrollToTab. When it ends, the target
 * position is recorded as selectedTab and every tab is recoloured, so only the new tab has the
 * selected colour.
 */
package unnamed;

import android.view.animation.Animation;

final class SportTabAnimationListener  implements Animation.AnimationListener {

    private SportTabsFragment fragment;
    private int position;

    SportTabAnimationListener(SportTabsFragment fragment, int position) {

        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.selectedTab = position;
        // tabWidths and tabViews are both sized from getTabTitles in onStart, so this loop covers
        // every tab view.
        for (int i = 0; i< fragment.tabWidths.length; i++) {
            if (i != fragment.selectedTab) {
                fragment.tabViews[i].setTextColor(fragment.getUnselectedTabColor());
            } else {
                fragment.tabViews[i].setTextColor(fragment.getSelectedTabColor());
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}


}
