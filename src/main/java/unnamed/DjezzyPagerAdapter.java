package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Tabs of the Djezzy space: 0 is support, 1 is shops. Each tab is created once and reused, so
 * DjezzyMainFragment's getItem(1) always reaches the shops tab on screen.
 */
public final class DjezzyPagerAdapter extends FragmentStatePagerAdapter {
  private Context context;
  private DjezzyMainFragment parentFragment;
  private SupportFragment supportFragment;
  private DjezzyShopsFragment shopsFragment;

  public DjezzyPagerAdapter(FragmentManager fm, Context context, DjezzyMainFragment parentFragment) {
    super(fm);
    this.context = context;
    this.parentFragment = parentFragment;
  }

  @Override
  public final Fragment getItem(int position) {
    switch (position) {
      case 0:
        if (supportFragment == null)
          supportFragment = new SupportFragment();
        return supportFragment;
      case 1:
        if (shopsFragment == null) {
          shopsFragment = new DjezzyShopsFragment();
          // The shops tab reads its context and host before its view exists.
          shopsFragment.context = context;
          shopsFragment.parentFragment = parentFragment;
        }
        return shopsFragment;
      default:
        return null;
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object item = super.instantiateItem(container, position);
    if (item instanceof DjezzyShopsFragment) {
      shopsFragment = (DjezzyShopsFragment) item;
      shopsFragment.context = context;
      shopsFragment.parentFragment = parentFragment;
    }
    return item;
  }

  @Override
  public final int getCount() {
    return 2;
  }
}
