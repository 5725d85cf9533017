package unnamed;

import android.view.View;

/**
 * Search button on the weather screen. It submits only when the field holds text other than
 * whitespace; blank or all-space input is ignored.
 */
final class SearchButtonClickListener 
implements View.OnClickListener 
{

	// Variables
	private WeatherFragment holder;		// Objet parent

	// Constructeur
	SearchButtonClickListener(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		if (!holder.searchField.getText ().toString ().trim ().equals ("") )
		{
			holder.submitSearch (pVue) ;
		}
	}
}
