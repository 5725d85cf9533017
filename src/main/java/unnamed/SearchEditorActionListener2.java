/*
 * Handles the keyboard's search action on the home search field. With non-blank text it hides the
 * soft keyboard and opens the weather screen for that text.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;

final class SearchEditorActionListener2
implements TextView.OnEditorActionListener 
{

	// Variables
	private WeatherHomeFragment holder;		// Objet parent
	private EditText searchField;		// Champ de recherche

	// Constructeur
	SearchEditorActionListener2(WeatherHomeFragment pBassin, EditText pChampRecherche) 
	{
		holder = pBassin;
		searchField = pChampRecherche;
	}

	// ******************************************************************************************************************************
	@Override
	public final boolean onEditorAction (TextView pChampTexte, int pActionId, KeyEvent pEvenementTouche)
	{
		boolean resultat = false;

		// Only IME_ACTION_SEARCH is handled; any other action returns false and is left to the
		// default handling.
		if (pActionId == EditorInfo.IME_ACTION_SEARCH)
		{
			InputMethodManager input = (InputMethodManager) pChampTexte.getContext () .getSystemService (Context.INPUT_METHOD_SERVICE) ;

			// Blank or whitespace-only text leaves the keyboard open and does not navigate.
			// Non-blank text is passed untrimmed, with request id -1.
			if (!searchField.getText ().toString ().trim ().equals ("") ) 
			{	
				input.hideSoftInputFromWindow(pChampTexte.getWindowToken (), 0) ;
				((MainActivity) holder.getActivity () ).showWeatherFragment (searchField.getText ().toString (), -1L) ;
			}

			// The search action counts as consumed even for blank text.
			resultat = true ;
		}
		
		return resultat;
	}
}
