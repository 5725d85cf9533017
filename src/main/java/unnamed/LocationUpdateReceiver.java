/*
 * Broadcast receiver that, on each location broadcast, passes LocationUpdateListener's last stored
 * location to the shops fragment's updateLocation, with the fragment's activity as the context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationUpdateReceiver
  extends BroadcastReceiver
{
  private DjezzyShopsFragment shopsFragment;

  LocationUpdateReceiver(DjezzyShopsFragment shopsFragment)
  {
    this.shopsFragment = shopsFragment;
  }

  public final void onReceive(Context context, Intent intent)
  {
    shopsFragment.updateLocation(shopsFragment.getActivity(), LocationUpdateListener.getLastLocation());
  }
}
