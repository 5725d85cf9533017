/*
 * Closes any open popup on the main activity first, then asks the activity to refresh; the clicked
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ActivityResetClickListener implements View.OnClickListener {
	private AbstractMainActivity activity;

	public ActivityResetClickListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.dismissPopup();
		this.activity.onRefreshAction();
	}
}
