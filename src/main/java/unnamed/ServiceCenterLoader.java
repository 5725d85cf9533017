/*
 * Loads the service centers for one position into the shops fragment and refreshes its list. The
 * first run creates a ShopListAdapter and an item click listener; later runs update that adapter
 * in place. DjezzyShopsFragment.updateLocation runs it on the calling thread.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;

final class ServiceCenterLoader
  implements Runnable
{
  private Context context;
  private DjezzyShopsFragment shopsFragment;
  private double latitude;
  private double longitude;

  ServiceCenterLoader(DjezzyShopsFragment shopsFragment, Context context, double latitude, double longitude)
  {
    this.shopsFragment = shopsFragment;
    this.context = context;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public final void run()
  {
    // The list is stored on the fragment first, because both branches below and
    // ShopItemClickListener read it from there.
    this.shopsFragment.serviceCenters = DjezzyServiceCenter.findAllDjezzyServiceCenter(this.context, this.latitude, this.longitude);

    DjezzyShopsFragment shops = this.shopsFragment;
    Context context = this.context;
    double latitude = this.latitude;
    double longitude = this.longitude;
    // A null adapter means either the first load or a load after onStop, which clears the adapter.
    if (shops.shopAdapter == null)
    {
      shops.shopAdapter = new ShopListAdapter(context, shops.serviceCenters, latitude, longitude);
      shops.shopList.setAdapter(shops.shopAdapter);
      shops.hideLoader();

      shops.shopList.setOnItemClickListener(new ShopItemClickListener(shops));
    }
    else
    {
      ShopListAdapter adapter = shops.shopAdapter;
      // The existing adapter is reused; notifyDataSetChanged makes the list redraw with the new
      // centers and position.
      adapter.serviceCenters = shops.serviceCenters;
      adapter.latitude = latitude ;
      adapter.longitude = longitude;
      adapter.notifyDataSetChanged();
      shops.hideLoader();
    }
  }
}
