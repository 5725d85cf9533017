/*
 * Provides the store and account fragments for a two-tab pager, creating each once and returning
 * the same instance after that.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class TabsPagerAdapter extends FragmentStatePagerAdapter {
  private Context context;




  public TabsPagerAdapter(FragmentManager fm, Context context, DjezzyStoreFragment fragNews) {
    super(fm);
    this.context = context;
    // The cache is sized from getCount, so adding a tab means raising the count and adding a case.
    // A position of 2 or more throws.
    fragments = new Fragment[getCount()];
  }

  private Fragment[] fragments;

  @Override
  public final Fragment getItem(int position) {
    if (fragments[position] == null) {
      switch (position) {
      case 0:
    	  DjezzyStoreFragment2 fragStore = new DjezzyStoreFragment2();
    	  // The store fragment receives the context given to this adapter.
    	  fragStore.context = context;
    	  
        fragments[position] = fragStore;
        break;
      case 1:
    	  DjezzyAccountFragment fragAccount = new DjezzyAccountFragment();
        fragments[position] = fragAccount;
        break;
      }
    }
    return fragments[position];
  }

  @Override
  public final int getCount() {
    return 2; // actual tabs
  }

}
