/*
 * Feeds the intro ViewPager one PresentationPageFragment2 per layout id; the page count is the
 * array length, and each page fragment looks its layout up in layoutIds by position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PresentationPagerAdapter2 extends FragmentPagerAdapter {
    int[] layoutIds;
    public PresentationPagerAdapter2(final FragmentManager fm, final int[] layoutIds) {
        super(fm);
        this.layoutIds = layoutIds;
    }

    @Override
    public final Fragment getItem(final int position) {
        return new PresentationPageFragment2(this, position);
    }

    @Override
    public final int getCount() {
        return layoutIds.length;
    }
}
