/*
 * Turns location and heading broadcasts into refresh signals. It reads optional latitude,
 * longitude, accuracy, provider and angle extras and drops the broadcast when nothing it tracks
 * has changed. Otherwise it remembers the newest values in static fields and fires one-shot
 * broadcasts for the orientation and place listeners.
 */
package com.syvetec.android.bebound.model.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppStrings;
import unnamed.CompassFragment;
import unnamed.LocationUpdateListener;
import unnamed.OrientationListener;
import unnamed.PlaceResultsFragment;

public class LocationReceiver extends BroadcastReceiver {

	/**
	 * Last values seen across broadcasts in this process; -200, -1 and -500 are sentinels meaning
	 * no value yet, matching the defaults used below for missing extras.
	 */
	private static double lastLatitude = -200d, lastLongitude = -200d, lastAccuracy = -1d;
	private static String lastProvider = null;
	private static int lastAngle = -500;

	@Override
	public void onReceive(Context context, Intent intent) {

		final Bundle b = intent.getExtras();

		AppStrings.init(context);

		double latitude = -200d;
		double longitude = -200d;
		double accuracy = -1d;
		int angle = -500;

		String provider = null;

		if (b.containsKey("latitude")) {
			latitude = b.getDouble("latitude");
		}

		if (b.containsKey("longitude")) {
			longitude = b.getDouble("longitude");
		}

		if (b.containsKey("provider")) {
			provider = b.getString("provider");
		}

		if (b.containsKey("accuracy")) {
			accuracy = b.getDouble("accuracy");
		}

		if (b.containsKey("angle")) {
			Double dAngle = b.getDouble("angle");
			// Example: 47.6 rounds to 48, 48 % 5 is 3, giving 45; for negatives Java's remainder
			// keeps the sign, so -7 gives -5.
			int iAngle = (int) Math.round(dAngle);
			// Round down to a multiple of 5
			int div = iAngle % 5;
			angle = iAngle - div;
		}

		// Stops unless at least one of latitude, longitude or angle is present and differs from
		// its last value; accuracy and provider changes alone never get past this check.
		if ((latitude == lastLatitude || latitude == -200d) && (longitude == lastLongitude || longitude == -200d) && (angle == lastAngle || angle == -500)) {
			return;
		}

		// Missing extras keep the old value, so a heading-only broadcast does not erase the stored
		// position.
		lastLatitude = (latitude == -200d ? lastLatitude : latitude);
		lastLongitude = (longitude == -200d ? lastLongitude : longitude);
		lastAngle = (angle == -500 ? lastAngle : angle);
		lastAccuracy = (accuracy == -1d ? lastAccuracy : accuracy);
		lastProvider = (provider == null ? lastProvider : provider);

		final CompassFragment compassFragment = new CompassFragment();
		final Intent actionIntent = new Intent(OrientationListener.action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, actionIntent, PendingIntent.FLAG_ONE_SHOT);

		final PlaceResultsFragment placeResultsFragment = new PlaceResultsFragment();
		final Intent placesIntent = new Intent(LocationUpdateListener.action);
		PendingIntent placesPendingIntent = PendingIntent.getBroadcast(context, 1, placesIntent, PendingIntent.FLAG_ONE_SHOT);

		try {
			pendingIntent.send(0);
			placesPendingIntent.send(0);
		} catch (PendingIntent.CanceledException e) {
		}
	}
}
