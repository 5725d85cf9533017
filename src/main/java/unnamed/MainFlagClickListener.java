/*
 * Dismisses the main activity's popup only while loading is in progress; at any other time the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

public final class MainFlagClickListener implements View.OnClickListener {
	private MainActivity activity;

	public MainFlagClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.loadingInProgress) {
			this.activity.dismissPopup();
		}
	}
}
