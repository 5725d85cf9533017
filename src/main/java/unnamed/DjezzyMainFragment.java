/*
 * Tabbed container screen with two pages, support and shops, that opens on the shops page at index
 * 1. It supplies backgrounds, icons and tab titles to FragmentRefreshBase. It builds one pager
 * adapter lazily and relays location, compass and close requests to the page at index 1, cast to
 * DjezzyShopsFragment. On start it schedules a page selection from the "page" argument after one
 * second, and on first use it shows a splash popup that is replaced three seconds later by a
 * tutorial popup. The location and serviceCenter fields are shared with the shops fragment, which
 * reads them when its view is rebuilt.
 */
package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;
import com.be.djezzy.R;

import java.util.ArrayList;

public class DjezzyMainFragment extends FragmentRefreshBase
{

  /**
   * Built once by createPagerAdapter and reused, so every getItem(1) call below asks the same
   * adapter.
   */
  private FragmentStatePagerAdapter pagerAdapter = null;
  /**
   * Last known position, written here and by the shops fragment's updateLocation, and read when
   * the shops view is created.
   */
  public Location location = null;
  /**
   * Service center selected on the shops page; the shops fragment stores it in onStop so that its
   * next onCreateView can restore it.
   */
  public DjezzyServiceCenter serviceCenter = null;

  protected final int getBackgroundRes()
  {
    return R.drawable.bg_djezzy_inner_pages;
  }

  protected final int getHeaderBackgroundRes()
  {
    return R.drawable.bg_djezzy_header_pages;
  }

  protected final int getPagerBackgroundRes()
  {
    return R.drawable.bg_repeated_djezzy;
  }

  protected final int getActiveTabColor()
  {
    return -1;
  }

  protected final int getInactiveTabColor()
  {
    return -1;
  }

  protected final int getBarColor()
  {
    return -275456;
  }

  protected final int getHeaderPaddingDp()
  {
    return 0;
  }

  protected final int getHeaderIconRes()
  {
    return R.drawable.ic_djezzy_app;
  }

  protected final int[] getTabTitleRes()
  {
    // Order matters: index 0 is support and index 1 is shops, which matches getInitialTab and the
    // getItem(1) casts below.
    return new int[] { R.string.djezzy_support, R.string.djezzy_shops };
  }

  protected final Integer getHeaderTextRes()
  {
    return null;
  }

  protected final FragmentStatePagerAdapter createPagerAdapter()
  {
    // Lazy creation keeps a single adapter, because the relay methods call this repeatedly and
    // need the same child fragments each time.
    if (pagerAdapter == null) {
      pagerAdapter = new DjezzyPagerAdapter(getChildFragmentManager(), getActivity(), this);
    }
    return pagerAdapter;
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    AppUtils.trackScreen(getActivity(), "Djezzy - Space Screen");
    Handler localHandler = new Handler();
    // After 1000 ms the runnable jumps to the tab named by the "page" argument, if the fragment
    // was given one.
    DjezzyPageSelectRunnable localDjezzyPageSelectRunnable = new DjezzyPageSelectRunnable(this);
    localHandler.postDelayed(localDjezzyPageSelectRunnable, 1000L);
    setHeaderText(getActivity().getResources().getString(R.string.djezzy_assistance_app_name));
    String str = TabbedApplicationFragment.PREFERENCES_NAME;
    getActivity();
    // The flag is read with a default of true, so the splash keeps showing until
    // DjezzyTutorialPopupRunnable writes false under the same key.
    SharedPreferences localSharedPreferences = getPreferences(str, 0);
    if (localSharedPreferences.getBoolean("DjezzyInnerMainFragment IS_FIRST_USE", true))
    {
      View localView = View.inflate(getActivity(), R.layout.splashscreen_be_dejezy, null);
      ((ImageView)localView.findViewById(R.id.popup_logo)).setImageResource(R.drawable.ic_logo_djezzy_support);
      ((MainActivity)getActivity()).showPopup(localView);
      // Three seconds later the splash is replaced by the tutorial popup, but only if this
      // fragment is still visible then.
      Handler localHandler1 = new Handler();
      DjezzyFirstUseRunnable localDjezzyFirstUseRunnable = new DjezzyFirstUseRunnable(this, localSharedPreferences);
      localHandler1.postDelayed(localDjezzyFirstUseRunnable, 3000L);
    }
  }

  protected final int getInitialTab()
  {
    return 1;
  }

  public final void onLocationUpdated(Location paramLocation)
  {
    this.location = paramLocation;
    // Casting throws ClassCastException if the adapter's item 1 is not a DjezzyShopsFragment. A
    // null item skips the forwarding, but the location has already been stored above.
    DjezzyShopsFragment localDjezzyShopsFragment = (DjezzyShopsFragment)createPagerAdapter().getItem(1);
    if (localDjezzyShopsFragment != null)
    {
      AppUtils.log(Log.INFO, DjezzyMainFragment.class.getSimpleName(), "Location changed launched of Djezzy Shop Fragment");
      FragmentActivity localFragmentActivity = getActivity();
      localDjezzyShopsFragment.updateLocation(localFragmentActivity, paramLocation);
    }
  }

  public final void onScaleChanged(float paramFloat)
  {
    // Relays the compass azimuth so that the shops page can rotate its dial and its arrow.
    DjezzyShopsFragment localDjezzyShopsFragment = (DjezzyShopsFragment)createPagerAdapter().getItem(1);
    if (localDjezzyShopsFragment != null)
      localDjezzyShopsFragment.onScaleChanged(paramFloat);
  }

  /**
   * Returns true only when the shops page had its compass detail open, which that call also
   * closes. It returns false otherwise, including when the page is null.
   */
  public final boolean isNavigationEnabled()
  {
    boolean bool = false;
    DjezzyShopsFragment localDjezzyShopsFragment = (DjezzyShopsFragment)createPagerAdapter().getItem(1);
    if ((null != localDjezzyShopsFragment) && (localDjezzyShopsFragment.isNavigationEnabled()))
      bool = true;
    return bool;
  }

  public final void fillMenuItems(ArrayList menu)
  {
    super.fillMenuItems(menu);
    // Entry id 1 is the one that onMenuItemClicked handles.
    MenuEntry localMenuEntry = new MenuEntry(1, getString(R.string.settings), 0);
    menu.add(localMenuEntry);
  }

  public final void onMenuItemClicked(MenuEntry paramMenuEntry)
  {
    super.onMenuItemClicked(paramMenuEntry);
    // Id 1 opens the alternate fragment; other ids get only the base handling. The bottom menu is
    // closed in every case.
    switch (paramMenuEntry.id)
    {
      case 1:
        MainActivity activity = (MainActivity)getActivity();
        activity.showAltFragment();
        break;
      default:
        break;
    }
    ((MainActivity)getActivity()).closeBottomMenu();
  }

  public final Class getFragmentClass()
  {
    return MilesExpiryModule.class;
  }

  protected final void setHeaderText(String paramString)
  {
    super.setHeaderText(paramString);
  }
}
