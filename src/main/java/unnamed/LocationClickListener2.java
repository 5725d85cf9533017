/*
 * Locate button on the weather screen. It searches by the last known position inside the same
 * fragment, or shows the GPS search popup when there is no fix.
 */
package unnamed;

import android.view.View;

final class LocationClickListener2 
implements View.OnClickListener 
{

	// Variables
	private WeatherFragment holder;		// Objet parent

	// Constructeur
	LocationClickListener2(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		// The shared home-screen flag is raised before location updates start.
		WeatherHomeFragment.locationRequested = true;

		AppUtils.startLocationUpdates (holder.getActivity () ) ;

		if (holder.lastLocation != null) 
		{
			// With a fix in hand the flag is cleared again, so
			// WeatherHomeFragment.onLocationUpdated does not also open a weather screen for this
			// click.
			WeatherHomeFragment.locationRequested = false;

			holder.searchWeather ("#" + holder.lastLocation.getLatitude () + "," + holder.lastLocation.getLongitude () ) ;
		}
		else
		{
			holder.showGpsSearchPopup () ;
		}
	}
}
