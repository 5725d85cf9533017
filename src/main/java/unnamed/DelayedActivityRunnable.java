/*
 * Sleeps one second on whichever thread runs it, then calls AppUtils.onDelayedStart with the
 * fragment's activity; an interrupt during the sleep skips that call.
 */
package unnamed;

final class DelayedActivityRunnable implements Runnable {

	private WeatherHomeFragment activity;
	
	DelayedActivityRunnable(WeatherHomeFragment activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
			AppUtils.onDelayedStart(activity.getActivity());
		} catch (InterruptedException e) {

		}
	}

}
