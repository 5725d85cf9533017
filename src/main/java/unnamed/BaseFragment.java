package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Main screen that follows the device orientation and, while resumed, the location (GPS and
 * network providers).
 */
public abstract class BaseFragment extends MainFragmentBase implements LocationListener {

	@Override
	public void onResume() {
		super.onResume();
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return;
		try {
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this);
		} catch (SecurityException e) {
			AppUtils.logException(BaseFragment.class.getSimpleName(), e);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		if (lm != null)
			lm.removeUpdates(this);
	}

	@Override
	public void onScaleChanged(float scale) {
		onOrientationChanged(scale);
	}

	/**
	 * @param orientation azimuth in degrees
	 */
	public void onOrientationChanged(float orientation) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
