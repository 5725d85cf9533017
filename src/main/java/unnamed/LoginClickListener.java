/*
 * Click listener that calls clearPopup on the login activity given at construction; which view was
 * clicked does not matter.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class LoginClickListener implements View.OnClickListener {

	private AbstractLoginActivity activity;

	public LoginClickListener(AbstractLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.clearPopup();
	}
}
