/*
 * Runnable that sends a request for the WeatherFragment, then shows the loader with a sub-loader
 * message naming the city currently shown in the city label.
 */
package unnamed;

import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

public final class WeatherLoadingTask
implements Runnable
{

	// Variables
	private WeatherFragment objetParent;		// Bassin
	private Request requeteTraitement;

	// Constructeur
	public WeatherLoadingTask (WeatherFragment pBassin, Request pRequete)
	{
		objetParent = pBassin;
		requeteTraitement = pRequete;
	}

	// ******************************************************************************************************************************
	// Exécute la requête puis met à jour le message de chargement.
	@Override
	public final void run ()
	{
		// Exécution de la requête
		RequestDispatcher.dispatchRequest (objetParent.getActivity () , requeteTraitement, true) ;

		// The message uses the label's current text, so it names the city already on screen, not a
		// new result.
		TextView labelTitre = (TextView) objetParent.findView (R.id.lbl_weather_name_city) ;
		// The message is set before showLoader runs.
		objetParent.setLoaderMessage (String.format (objetParent.getActivity ().getResources ().getString (R.string.weather_sub_loader), labelTitre.getText ().toString () ) ) ;

		objetParent.showLoader () ;
	}
}
