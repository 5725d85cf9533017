/*
 * Dismisses the main activity's popup and does nothing else; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class BackActionListener implements View.OnClickListener {
	private AbstractMainActivity activity;

	public BackActionListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.dismissPopup();
	}
}
