/*
 * Handles a click on the alarm screen by either just closing the screen or sending the user into
 * the login flow.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syvetec.android.bebound.LoginActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.bebound.MuslimAlarmActivity;

public final class AlarmDismissListener implements View.OnClickListener {
	private MuslimAlarmActivity activity;

	AlarmDismissListener(MuslimAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// When the main activity is already running, the alarm screen finishes and starts nothing
		// else.
		if (MuslimAlarmActivity.isActivityRunning(this.activity.getBaseContext(),MainActivity.class)) {
			this.activity.finish();
			return;
		}
		Intent intFlag = new Intent(this.activity.getBaseContext(), LoginActivity.class);
		// A new task is required when starting an activity from a non-activity context.
		intFlag.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These extras mark the launch as coming from the alarm and as past the splash step, and
		// their keys must match what the login activity reads.
		intFlag.putExtra("comesFromAlarm", true);
		intFlag.putExtra("wentThroughSplash", true);
		this.activity.finish();
		this.activity.getBaseContext().startActivity(intFlag);
	}
}
