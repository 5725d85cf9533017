/*
 * Click handler that empties the WeatherFragment's search field by setting its text to an empty
 * string.
 */
package unnamed;

import android.view.View;

final class ClearSearchClickListener 
implements View.OnClickListener 
{

	// Variables
	private WeatherFragment holder;		// Objet parent

	// Constructeur
	ClearSearchClickListener(WeatherFragment pBassin) 
	{
		// The fragment is kept only so its search field can be reached on each click.
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		holder.searchField.setText ("");
	}
}
