/*
 * Locate action installed by SearchTextWatcher3 on the fader icon while the search field is blank.
 * It reaches the home fragment through the watcher and follows the same steps as
 * LocateClickListener.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class LocateIconClickListener 
implements View.OnClickListener 
{

	// Variables
	private SearchTextWatcher3 textWatcher;		// Objet parent

	// Constructeur
	LocateIconClickListener(SearchTextWatcher3 pBassin) 
	{
		textWatcher = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		// The flag makes the next onLocationUpdated navigate when no fix is stored yet.
		WeatherHomeFragment.locationRequested = true;

		AppUtils.startLocationUpdates (textWatcher.fragment.getActivity () );

		// A stored fix is used at once as "#lat,lon" with request id -1; otherwise requestLocation
		// shows the GPS popup or the GPS-off message.
		if (textWatcher.fragment.lastLocation != null ) 
		{
			((MainActivity) textWatcher.fragment.getActivity () ).showWeatherFragment ("#" + textWatcher.fragment.lastLocation.getLatitude () + "," + textWatcher.fragment.lastLocation.getLongitude () , -1L) ;
		}
		else
		{
			textWatcher.fragment.requestLocation () ;
		}
	}
}
