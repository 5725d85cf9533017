/*
 * Click handler that clears the EditText it was built with by setting its text to an empty string.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener 
implements View.OnClickListener 
{

	// Variables
	private EditText searchField;		// Champ de recherche

	// Constructeur
	ClearTextClickListener(WeatherHomeFragment pBassin, EditText pChampRecherche) 
	{
		// The field is stored directly, so clicks act on this field alone.
		searchField = pChampRecherche;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		searchField.setText("");
	}
}
