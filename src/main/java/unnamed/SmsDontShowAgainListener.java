/*
 * Click listener that clears the popup, moves the login flow on through proceedToNext, and then
 * saves the checkbox state as smsAppDontShowAgain in BeboundPreferences.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class SmsDontShowAgainListener implements View.OnClickListener {

	private CheckBox checkBox;
	private AbstractLoginActivity activity;

	public SmsDontShowAgainListener(AbstractLoginActivity activity,
			CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	public void onClick(View v) {
		activity.clearPopup();
		AbstractLoginActivity.proceedToNext(this.activity);
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, and it runs after proceedToNext has
		// already been called.
		this.activity.getSharedPreferences("BeboundPreferences", 0).edit()
				.putBoolean("smsAppDontShowAgain", this.checkBox.isChecked())
				.commit();
	}
}
