/*
 * Toggles the app menu: it hides the menu when the activity reports it visible, and otherwise
 * opens the menu list directly.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ActivityToggleListener implements View.OnClickListener {
	private AbstractMainActivity activity;

	public ActivityToggleListener(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.isMenuVisible()) {
			this.activity.hideMenu();
		} else {
			this.activity.appMenuList.setOpen(true);
		}
	}
}
