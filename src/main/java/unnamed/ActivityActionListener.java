/*
 * Forwards every click to the main activity's special-action handler, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ActivityActionListener implements View.OnClickListener {
	private AbstractMainActivity activity;

	public ActivityActionListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onSpecialAction();
	}
}
