/*
 * Runnable that checks the GPS status for the WeatherFragment's current activity.
 */
package unnamed;

final class GpsStatusTask implements Runnable
{
	private WeatherFragment owner;

	GpsStatusTask (WeatherFragment pBassin) 
	{
		owner = pBassin;
	}

	@Override
	public final void run () 
	{
		AppUtils.checkGpsStatus(owner.getActivity () ) ;
	}
}
