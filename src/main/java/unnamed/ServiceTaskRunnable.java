/*
 * Refreshes the main activity's loading view, fetching it through the activity's static accessor
 * each time it runs.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class ServiceTaskRunnable implements Runnable {
	private AbstractMainActivity activity;

	public ServiceTaskRunnable(AbstractMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AbstractMainActivity.getLoadingView(this.activity).refresh();
	}
}
