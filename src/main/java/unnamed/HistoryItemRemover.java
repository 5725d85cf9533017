/*
 * Delete callback for historyList rows. It sets the row's weather to not favorite, re-queries the
 * favorite weathers into historyList, and refreshes the adapter without rebuilding it.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Weather;

final class HistoryItemRemover
implements HistoryActionListener 
{
	
	private WeatherHomeFragment holder;		// Objet parent

	HistoryItemRemover (WeatherHomeFragment pBassin) 
	{
		holder = pBassin;
	}

	@Override
	public final void onItemRemove (int pIndex) 
	{
		// Nothing happens once the list is closed, for example after onDestroy.
		if (!holder.historyList.isClosed ()) 
		{
			WeatherDataHandler.setFavorite (holder.getActivity () , ((Weather) holder.historyList.get (pIndex) ).getWeatherId (), false) ;
			holder.historyList = WeatherDataHandler.findFavoriteWeathers (holder.getActivity () ) ;
			holder.updateHistory (false) ;
		}
	}
}
