/*
 * Runnable that sends a weather request, shows the loader with a message built from the search
 * text, then reloads the fragment's weather.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Weather;
import com.be.djezzy.R;

final class WeatherFetchTask implements Runnable 
{
	private WeatherFragment owner;
	private Request weatherRequest;
	private String searchText;

	WeatherFetchTask (WeatherFragment pOwner, Request pWeatherToRefresh, String pSearchText) 
	{
		owner = pOwner;
		weatherRequest = pWeatherToRefresh;
		searchText = pSearchText;
	}

	@Override
	public final void run () 
	{
		// The request is dispatched before the loader appears.
		RequestDispatcher.dispatchRequest (owner.getActivity () , weatherRequest, true) ;
		owner.showLoader () ;
		owner.setLoaderMessage (String.format (owner.getActivity ().getResources ().getString (R.string.weather_loader), searchText) ) ;
		// The weather is looked up by the fragment's own weatherRequest id, not by the request
		// held in this task.
		owner.weather = Weather.findWithRequestId (owner.getActivity () , owner.weatherRequest.getRequestId () ) ;
	}
}
