/*
 * Broadcast receiver that, whatever the intent, forwards LocationUpdateListener's last stored
 * location to the activity's onLocationUpdated. It does nothing while no location has been stored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.bebound.AbstractActivity;

public final class UpdateReceiver extends BroadcastReceiver {

	private AbstractActivity activity;

	public UpdateReceiver(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (LocationUpdateListener.getLastLocation() != null)
			activity.onLocationUpdated(LocationUpdateListener.getLastLocation());

	}

}
