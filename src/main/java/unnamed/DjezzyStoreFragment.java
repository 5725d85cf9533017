/*
 * A two-tab store screen built on FragmentRefreshBase. The overrides supply backgrounds, colors,
 * the header icon and the two tab titles, and createPagerAdapter builds the tab adapter once and
 * reuses it. On activity creation it posts InitialPageTask to jump to an optional "page" argument.
 * On first use it shows a splash popup and posts DelayedTutorialTask, which leads to
 * TutorialPopupTask showing the tutorial and clearing the first-use flag. Received data and text
 * changes go to the first tab, and received data also refreshes the second tab's account views
 * once they exist.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class DjezzyStoreFragment extends FragmentRefreshBase {
  private FragmentStatePagerAdapter pagerAdapter = null;
  
  protected final int getBackgroundRes() {
    return R.drawable.bg_djezzy_inner_pages;
  }
  
  protected final int getHeaderBackgroundRes() {
    return R.drawable.bg_djezzy_header_pages;
  }
  
  protected final int getPagerBackgroundRes() {
    return R.drawable.bg_repeated_djezzy;
  }
  
  protected final int getActiveTabColor() {
    return -1;
  }
  
  protected final int getInactiveTabColor() {
    return -1;
  }
  
  protected final int getBarColor() {
    return -275456;
  }
  
  protected final int getHeaderIconRes() {
    return R.drawable.ic_djezzy_app;
  }
  
  protected final int[] getTabTitleRes() {
	  
    return new int[] { R.string.djezzy_refill, R.string.djezzy_my_account };
  }
  
  protected final Integer getHeaderTextRes() {
	    return null;
  }
  
  /**
   * Cached, so the getItem calls in onDataReceived and onTextChanged all go through the same
   * adapter instance.
   */
  protected final FragmentStatePagerAdapter createPagerAdapter() {
    if (this.pagerAdapter == null)
      this.pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), getActivity(), this); 
    return this.pagerAdapter;
  }
  
  protected final int getHeaderPaddingDp() {
    return 0;
  }
  
  public final void onActivityCreated(Bundle paramBundle) {
    super.onActivityCreated(paramBundle);
    AppUtils.trackScreen(getActivity(), "Carrier - Store Screen");
    (new Handler()).postDelayed(new InitialPageTask(this), 1000L);
    setHeaderText(getActivity().getResources().getString(R.string.djezzy_store_app_name));
    String preferencesName = TabbedApplicationFragment.PREFERENCES_NAME;
    getActivity();
    SharedPreferences sharedPreferences = getPreferences(preferencesName, 0);
    // first visit: show the splash, then the tutorial popup
    if (sharedPreferences.getBoolean("DjezzyInnerStoreFragment IS_FIRST_USE", true)) {
      // The splash stays up for 3000 ms; DelayedTutorialTask then swaps it for the tutorial only
      // if this fragment is still visible, and the flag is cleared only when the tutorial is
      // built.
      View view = View.inflate(getActivity(), R.layout.splashscreen_be_dejezy, null);
      ((ImageView)view.findViewById(R.id.popup_logo)).setImageResource(R.drawable.ic_logo_djezzy_account);
      ((MainActivity)getActivity()).showPopup(view);
      (new Handler()).postDelayed(new DelayedTutorialTask(this, sharedPreferences), 3000L);
    } 
  }
  
  protected final int getInitialTab() {
    return 0;
  }
  
  /**
   * Forwards the data to the first tab, then reloads the account tab's validity, credit count and
   * request list; it always returns true.
   */
  public final boolean onDataReceived(ReceivedData paramReceivedData) {
    super.onDataReceived(paramReceivedData);
    DjezzyStoreFragment2 djezzyStoreFragment2 = (DjezzyStoreFragment2)createPagerAdapter().getItem(0);
    DjezzyAccountFragment djezzyAccountFragment = (DjezzyAccountFragment)createPagerAdapter().getItem(1);
    if (djezzyStoreFragment2 != null)
      djezzyStoreFragment2.onDataReceived(paramReceivedData); 
    // The refresh runs only when the account tab exists, is attached and has validityDateText set;
    // otherwise it is skipped.
    if (djezzyAccountFragment != null && djezzyAccountFragment.getActivity() != null && djezzyAccountFragment.validityDateText != null) {
      djezzyAccountFragment.updateValidity();
      djezzyAccountFragment.creditsText.setText(String.valueOf(User.getConnectedUser(djezzyAccountFragment.getActivity()).getUserBeMiles()));
      djezzyAccountFragment.requests = djezzyAccountFragment.loadRequests();
      // A new adapter is built from the reloaded request list each time, and the list view is
      // invalidated to redraw.
      BeMilesAdapter beMilesAdapter = new BeMilesAdapter(djezzyAccountFragment.getActivity(), djezzyAccountFragment.requests);
      djezzyAccountFragment.listView.setAdapter(beMilesAdapter);
      djezzyAccountFragment.listView.invalidate();
    } 
    return true;
  }
  
  /**
   * Only the first tab is told about text changes.
   */
  public final void onTextChanged(String paramString) {
    DjezzyStoreFragment2 djezzyStoreFragment2 = (DjezzyStoreFragment2)createPagerAdapter().getItem(0);
    if (djezzyStoreFragment2 != null)
      djezzyStoreFragment2.onTextChanged(paramString); 
  }
  
  public final void fillMenuItems(ArrayList paramArrayList) {
    super.fillMenuItems(paramArrayList);
    paramArrayList.add(new MenuEntry(1, getString(R.string.settings), 0));
  }
  
  public final void onMenuItemClicked(MenuEntry paramMenuEntry) {
    super.onMenuItemClicked(paramMenuEntry);
    switch (paramMenuEntry.id) {
      default:
        break;
      // Entry 1 opens showAltFragment; the bottom menu then closes for any entry.
      case 1:
        ((MainActivity)getActivity()).showAltFragment();
        break;
     
    } 
    ((MainActivity)getActivity()).closeBottomMenu();
  }
  
  public final Class getFragmentClass() {
    return MilesExpiryModule.class;
  }
}
