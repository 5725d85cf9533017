/*
 * Delete callback for favoritesList rows. It clears the history entry for that row's weather id,
 * re-queries the history weathers into favoritesList, and refreshes the adapter without rebuilding
 * it.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Weather;

final class FavoriteItemRemover
implements FavoritesActionListener
{

	private WeatherHomeFragment holder;		// Objet parent

	FavoriteItemRemover (WeatherHomeFragment pBassin) 
	{
		holder = pBassin;
	}

	@Override
	public final void onItemRemove(int pIndex)
	{
		// Nothing happens once the list is closed, for example after onDestroy.
		if (!holder.favoritesList.isClosed ()) 
		{
			WeatherDataHandler.clearHistory (holder.getActivity () , ((Weather) holder.favoritesList.get (pIndex)).getWeatherId (), false) ;
			holder.favoritesList = WeatherDataHandler.findHistoryWeathers (holder.getActivity () ) ;
			holder.updateFavorites (false) ;
		}
	}
}
