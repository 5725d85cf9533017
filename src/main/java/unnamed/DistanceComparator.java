package unnamed;

import android.location.Location;

import com.syvetec.android.library.bebound.database.DjezzyServiceCenter;

import java.util.Comparator;

/**
 * Nearest service center first from the given point; centers without coordinates come last.
 */
public final class DistanceComparator implements Comparator<DjezzyServiceCenter> {

	private final double latitude;
	private final double longitude;

	public DistanceComparator(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	private float distanceTo(DjezzyServiceCenter center) {
		if (center.getDjezzyServiceCenterLatitude() == null || center.getDjezzyServiceCenterLongitude() == null) {
			return Float.MAX_VALUE;
		}
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, center.getDjezzyServiceCenterLatitude(),
				center.getDjezzyServiceCenterLongitude(), results);
		return results[0];
	}

	@Override
	public int compare(DjezzyServiceCenter first, DjezzyServiceCenter second) {
		return Float.compare(distanceTo(first), distanceTo(second));
	}
}
