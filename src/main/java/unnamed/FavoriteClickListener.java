/*
 * Toggles the favorite flag of the WeatherFragment's current weather, shows a short toast for the
 * new state, saves the flag by weather id, then refreshes the favorite button and collapses the
 * expanded panel.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

final class FavoriteClickListener 
implements View.OnClickListener 
{

	// Variables
	private WeatherFragment holder;		// Objet parent

	// Constructeur
	FavoriteClickListener(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		// Null counts as not favorite: a null flag becomes true, true becomes false, and false
		// becomes true.
		holder.weather.setWeatherIsFavorite (!Boolean.valueOf (true).equals(holder.weather.getWeatherIsFavorite ()));

		if (holder.weather.getWeatherIsFavorite ())
		{
			Toast.makeText (holder.getActivity (), holder.getResources ().getString (R.string.added_to_favorites), Toast.LENGTH_SHORT).show ();
		}
		else
		{
			Toast.makeText (holder.getActivity (), holder.getResources ().getString (R.string.deleted_from_favorites), Toast.LENGTH_SHORT).show ();
		}

		// The saved value is the flag just set on the in-memory weather.
		WeatherDataHandler.setFavorite (holder.getActivity (), holder.weather.getWeatherId (), holder.weather.getWeatherIsFavorite () ) ;

		// The button is updated after saving, so it shows the new state.
		holder.updateFavoriteButton ();

		holder.collapseIfExpanded ();
	}
}
