package unnamed;

/**
 * Runnable that hides the WeatherFragment's loader and then collapses its expanded panel, in that
 * order.
 */
public final class RefreshWeatherTask
implements Runnable
{

	// Variables
	private WeatherFragment objetParent;		// Bassin

	// Constructeur
	public RefreshWeatherTask (WeatherFragment pBassin)
	{
		objetParent = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void run ()
	{
		objetParent.hideLoader () ;
		objetParent.collapseIfExpanded () ;
	}
}
