package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

/**
 * Qibla tab: a compass dial and an arrow toward the Kaaba. BeMuslimFragment turns both from the
 * device orientation and the location stored in latitude and longitude.
 */
public final class KiblaFragment extends Fragment {
	public Context context;
	/** Last known position; null until a fix or the stored coordinates are read. */
	Double latitude;
	Double longitude;
	View compassView;
	View kiblaArrowView;
	/** End angles of the last rotations, where the next ones start. */
	float compassDegree = 0f;
	float arrowDegree = 0f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemuslim_kibla, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		compassView = view.findViewById(R.id.iv_kibla_compass);
		kiblaArrowView = view.findViewById(R.id.iv_kibla_arrow);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		compassView = null;
		kiblaArrowView = null;
	}

	/**
	 * Device heading minus the initial great-circle bearing from (latitude, longitude) to the
	 * target, in degrees: negated, it is the screen rotation of an arrow pointing at the target.
	 */
	static float kiblaBearing(double targetLatitude, double targetLongitude, float orientation, double latitude, double longitude) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(targetLatitude);
		double dLon = Math.toRadians(targetLongitude - longitude);
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
		return (float) (orientation - bearing);
	}
}
