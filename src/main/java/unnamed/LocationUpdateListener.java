package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the last known location and broadcasts {@link #action} on each fix. One shared instance
 * is registered by start and removed by stop; screens may register their own.
 */
public class LocationUpdateListener implements LocationListener {

	public static final String action = "bebound.locationUpdated";

	private static Location lastLocation;
	private static LocationUpdateListener shared;

	private final Context context;

	public LocationUpdateListener(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Location getLastLocation() {
		return lastLocation;
	}

	/** Registers the shared listener on the enabled providers (GPS and network). */
	static void start(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		if (shared == null) {
			shared = new LocationUpdateListener(context);
		} else {
			lm.removeUpdates(shared);
		}
		try {
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, shared);
			}
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, shared);
			}
		} catch (SecurityException e) {
			AppUtils.logException(LocationUpdateListener.class.getSimpleName(), e);
		}
	}

	static void stop(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null && shared != null) {
			lm.removeUpdates(shared);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		context.sendBroadcast(new Intent(action));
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
