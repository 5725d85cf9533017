/*
 * Opens the compass detail for a tapped shop row. It records the chosen center and address,
 * switches the parent's header to the compass title with a visible arrow and a
 * CompassClickListener, and hides the list and tab strip. It then shows the compass layout with
 * the distance and address, and sets detailShown; isNavigationEnabled reverses these steps.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;
import com.be.djezzy.R;

final class ShopItemClickListener
  implements AdapterView.OnItemClickListener
{
  private DjezzyShopsFragment fragment;

  ShopItemClickListener(DjezzyShopsFragment djezzyShopsFragment)
  {
    this.fragment = djezzyShopsFragment;
  }

  public final void onItemClick(AdapterView<?> adapterView, View currentView, int clickedPos, long id)
  {

    // Position 0 is the header added in onCreateView, so it is ignored and row n maps to
    // serviceCenters index n - 1; tapping position 3 selects index 2.
    if (clickedPos > 0){
      int position = clickedPos;


      Toast.makeText(this.fragment.getActivity(), "POSITION = "+ position, Toast.LENGTH_SHORT).show();


      DjezzyServiceCenter serviceCenter = (DjezzyServiceCenter)this.fragment.serviceCenters.get(position - 1);
      this.fragment.selectedAddress = serviceCenter.getDjezzyServiceCenterAddress();
      this.fragment.parentFragment.setHeaderText(this.fragment.getString(R.string.djezzy_compass_title));
      this.fragment.parentFragment.headerArrow.setVisibility(View.VISIBLE);
      this.fragment.parentFragment.setHeaderClickListener(new CompassClickListener(this.fragment));
      DjezzyShopsFragment localBeShopsFragment = this.fragment;
      localBeShopsFragment.selectedCenter = serviceCenter;
      localBeShopsFragment.shopList.setVisibility(View.GONE);
      localBeShopsFragment.compassLayout.setVisibility(View.VISIBLE);
      // Latitude and longitude are unboxed here, so a fix must exist before a row is tapped or a
      // NullPointerException follows.
      localBeShopsFragment.distanceText.setText(ShopListAdapter.formatDistance(ShopListAdapter.calculateDistance(localBeShopsFragment.latitude.doubleValue(), localBeShopsFragment.longitude.doubleValue(), localBeShopsFragment.selectedCenter.getDjezzyServiceCenterLatitude().doubleValue(), localBeShopsFragment.selectedCenter.getDjezzyServiceCenterLongitude().doubleValue())));
      localBeShopsFragment.addressText.setText(localBeShopsFragment.selectedAddress);
      localBeShopsFragment.parentFragment.tabScrollView.setVisibility(View.GONE);
      localBeShopsFragment.detailShown = true;
    }
  }
}
