/*
 * Locate button on the home screen. It opens the weather screen for the last known position, or
 * asks for a location when there is none yet.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class LocateClickListener 
implements View.OnClickListener 
{

	// Variables
	private WeatherHomeFragment holder;		// Objet parent

	// Constructeur
	LocateClickListener(WeatherHomeFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		// The flag is set first, so a later onLocationUpdated opens the weather screen once a fix
		// arrives.
		WeatherHomeFragment.locationRequested = true ;

		AppUtils.startLocationUpdates (holder.getActivity () ) ;

		// A known fix is sent as "#lat,lon" with request id -1, for example "#48.85,2.35".
		if (holder.lastLocation != null)
		{
			((MainActivity) holder.getActivity () ) .showWeatherFragment ("#" + holder.lastLocation.getLatitude () + "," + holder.lastLocation.getLongitude () , -1L) ;
		}
		else
		{
			holder.requestLocation () ;
		}
	}
}
