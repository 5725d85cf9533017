/*
 * Broadcast receiver that reads the "class" string extra of each received intent and hands it to
 * onMessageReceived on the activity given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.bebound.AbstractActivity;

public final class ActivityLaunchReceiver extends BroadcastReceiver {

	private AbstractActivity activity;

	public ActivityLaunchReceiver(AbstractActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {

		// getString gives null when the extras lack a "class" key, and that null is passed on
		// unchanged.
		String message = intent.getExtras().getString("class");
		activity.onMessageReceived(message);
	}
}
