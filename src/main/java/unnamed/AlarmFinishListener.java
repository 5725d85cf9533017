/*
 * Finishes the alarm activity it was built with, which closes the alarm screen on any click.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MuslimAlarmActivity;

public final class AlarmFinishListener implements View.OnClickListener {
	private MuslimAlarmActivity activity;

	AlarmFinishListener(MuslimAlarmActivity muslimAlarmActivity) {
		this.activity = muslimAlarmActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
