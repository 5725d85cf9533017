/*
 * Runnable that, when run, passes the given activity and the stored action to the static
 * AbstractLoginActivity.hidePopupThen, so whoever schedules it decides when that call happens.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

public final class LoginCallbackRunnable implements Runnable {
	private AbstractLoginActivity activity;
	private Runnable action;

	public LoginCallbackRunnable(AbstractLoginActivity activity, Runnable xyz) {
		this.activity = activity;
		this.action = xyz;
	}

	public void run() {
		AbstractLoginActivity.hidePopupThen(activity, action);
	}
}
