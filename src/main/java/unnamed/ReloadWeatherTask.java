/*
 * Runnable that hides the loader, then collapses the expanded panel.
 */
package unnamed;

final class ReloadWeatherTask implements Runnable 
{
	private WeatherFragment owner;

	ReloadWeatherTask (WeatherFragment pBassin) 
	{
		owner = pBassin;
	}

	@Override
	public final void run () 
	{
		owner.hideLoader () ;
		owner.collapseIfExpanded () ;
	}
}
