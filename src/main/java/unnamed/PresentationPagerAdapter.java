/*
 * Supplies one PresentationPageFragment per layout id, so the page count always equals the length
 * of the array given to the constructor.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PresentationPagerAdapter extends FragmentPagerAdapter
{

    public PresentationPagerAdapter(FragmentManager fragmentmanager, int ai[])
    {
        super(fragmentmanager);
        layoutIds = ai;
    }

    @Override
    public final Fragment getItem(int i)
    {
        // The position serves as both the layout index and the page index.
        return new PresentationPageFragment(this, i, i);
    }

    @Override
    public final int getCount()
    {
        return layoutIds.length;
    }

    int layoutIds[];
}
