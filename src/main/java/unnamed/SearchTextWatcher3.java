/*
 * Watches the home search field and switches the fader's first icon: a locate icon with
 * LocateIconClickListener while the field is blank, and a search icon with
 * MessageSendClickListener once it has text. Content descriptions change along with the icons.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syvetec.android.ui.FaderView;
import com.be.djezzy.R;

final class SearchTextWatcher3 
implements TextWatcher 
{

	// Variables
	final WeatherHomeFragment fragment;		// Objet parent
	/**
	 * Package-visible so LocateIconClickListener can reach the fragment and its fields through
	 * this watcher.
	 */
	final EditText searchField;		// Champ de recherche
	private FaderView fader;		// Vue contenant le bouton d'action

	// Constructeur
	SearchTextWatcher3(WeatherHomeFragment pWeatherHomeFragment, EditText pChampRecherche, FaderView pVueContenu) 
	{
		fragment = pWeatherHomeFragment;
		searchField = pChampRecherche;
		fader = pVueContenu;
	}

	// ******************************************************************************************************************************
	@Override
	public final void afterTextChanged(Editable pTexte) { }

	@Override
	public final void beforeTextChanged (CharSequence pTexte, int pPosition, int pNombre, int pTaille) {}

	@Override
	public final void onTextChanged (CharSequence pTexte, int pPosition, int pSuppression, int pAdditions)
	{
		// The check reads the field's current text, not the changed span. Whitespace-only text
		// counts as blank, so typing "  " keeps the locate icon.
		if (searchField.getText ().toString ().trim ().equals ("")) 
		{
			fader.iconFirst.setImageResource(R.drawable.weather_localisation);
			fader.iconFirst.setContentDescription(fader.getContext().getString(R.string.weather_locate));
			// A new listener object replaces the icon's click handler on every text change.
			fader.iconFirst.setOnClickListener (new LocateIconClickListener (this) ) ;
		}
		else
		{
			fader.iconFirst.setImageResource (R.drawable.btn_search) ;
			fader.iconFirst.setContentDescription(fader.getContext().getString(R.string.weather_search));
			fader.iconFirst.setOnClickListener (new MessageSendClickListener (this) ) ;
		}
	}
}
