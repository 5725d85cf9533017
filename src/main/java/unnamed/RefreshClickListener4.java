package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * Refresh button on the weather screen. Users who are neither on the operator network nor operator
 * subscribers get an error popup. Otherwise the current city is searched again.
 */
final class RefreshClickListener4
implements View.OnClickListener 
{

	// Variables
	private WeatherFragment holder;		// Objet parent

	// Constructeur
	RefreshClickListener4(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		// Si l'utilisateur n'est pas client de l'opérateur
		if (!AppUtils.isOperatorNetwork(holder.getActivity () ) && !AppUtils.isOperatorSubscriber(holder.getActivity () ) )
		{
			((MainActivity) holder.getActivity () ).showWhitePopup (holder.getResources().getString (R.string.purchase_no_djezzy_client_error) ) ;		
		}
		else
		{
			// Changement de l'image du bouton
			holder.refreshButton.setImageResource (R.drawable.weather_refresh_actif) ;

			// Putting the current city into the field before submitSearch makes the search repeat
			// it; a null view is passed because no view triggered it.
			holder.searchField.setText (holder.weather.getWeatherCity () ) ;
			holder.submitSearch (null) ;
			holder.collapseIfExpanded () ;
		}
	}
}
