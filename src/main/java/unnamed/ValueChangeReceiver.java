/*
 * Broadcast receiver that, whatever the intent, passes the azimuth held by OrientationListener to
 * the activity's setProgress.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.bebound.AbstractActivity;

public final class ValueChangeReceiver extends BroadcastReceiver {

	private AbstractActivity activity;

	public ValueChangeReceiver(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An azimuth of exactly 720 is skipped, which leaves the activity's progress unchanged.
		if (OrientationListener.getAzimuth() != 720)
			activity.setProgress(OrientationListener.getAzimuth());

	}

}
