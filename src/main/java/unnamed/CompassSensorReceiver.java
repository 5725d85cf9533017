/*
 * Broadcast receiver that forwards the current azimuth from OrientationListener to the shops
 * fragment's onScaleChanged, but only when getAzimuth() does not return 720.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CompassSensorReceiver
  extends BroadcastReceiver
{
  private DjezzyShopsFragment shopsFragment;

  CompassSensorReceiver(DjezzyShopsFragment shopsFragment)
  {
    this.shopsFragment = shopsFragment;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if (OrientationListener.getAzimuth() != 720.0F)
      shopsFragment.onScaleChanged(OrientationListener.getAzimuth());
  }
}
