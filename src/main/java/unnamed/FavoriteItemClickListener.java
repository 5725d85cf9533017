/*
 * Item-click handler for the home list backed by the fragment's favoritesList. It opens the
 * weather screen for the tapped row's request id, with empty search text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Weather;

final class FavoriteItemClickListener 
implements AdapterView.OnItemClickListener 
{

	// Variables
	private WeatherHomeFragment holder;		// Objet parent

	// Constructeur
	FavoriteItemClickListener(WeatherHomeFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onItemClick (AdapterView<?> pAdapter, View pVue, int pPosition, long pId) 
	{
		// Positions outside the list's range are not opened; they only log an error under the
		// BeWeatherHomeFragment tag.
		if (pPosition < holder.favoritesList.size () && pPosition >= 0)
		{
			((MainActivity) holder.getActivity () ).showWeatherFragment ("", ((Weather) holder.favoritesList.get (pPosition)).getWeatherRequestId() ); 
		}
		else
		{
			AppUtils.logError("BeWeatherHomeFragment", "Aucune m\u00e9t\u00e9o n'a \u00e9t\u00e9 trouv\u00e9 \u00e0 la position #" + pPosition);
		}
	}
}
