/*
 * Runnable that sets the activity's intro-shown flag to false through
 * AbstractLoginActivity.setIntroShown and then runs the stored follow-up action, skipping it when
 * null.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class LoginDismissRunnable implements Runnable {

	private AbstractLoginActivity activity;
	private Runnable action;

	public LoginDismissRunnable(AbstractLoginActivity activity, Runnable xyz) {
		this.activity = activity;
		this.action = xyz;
	}

	public void run() {
		AbstractLoginActivity.setIntroShown(activity, false);
		if (this.action != null)
			this.action.run();
	}
}
