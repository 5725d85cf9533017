/*
 * Finishes the login activity on any click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.LoginActivity;

public final class LoginFinishListener implements View.OnClickListener {
	private LoginActivity activity;

	public LoginFinishListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
