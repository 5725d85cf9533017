package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Compass: registered on the accelerometer and the magnetic field, it works out the azimuth and
 * broadcasts {@link #action} on each change. Until both sensors have reported, the azimuth is 720
 * (unknown).
 */
public class OrientationListener implements SensorEventListener {

	public static final String action = "bebound.orientationUpdated";

	private static float azimuth = 720;

	private final Context context;
	private float[] gravity;
	private float[] geomagnetic;

	public OrientationListener(Context context) {
		this.context = context.getApplicationContext();
	}

	/** @return the last azimuth in degrees, 720 while unknown */
	public static float getAzimuth() {
		return azimuth;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		if (gravity == null || geomagnetic == null) {
			return;
		}
		float[] rotation = new float[9];
		if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			azimuth = (float) Math.toDegrees(orientation[0]);
			context.sendBroadcast(new Intent(action));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
