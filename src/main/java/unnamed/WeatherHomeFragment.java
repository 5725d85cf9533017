/*
 * Home screen of the weather feature. It resolves a default city from the device country, then
 * shows two stored weather lists in a DoubleListView with a search field and a locate button.
 * onStart queries both lists, builds their adapters and restores the last selected side; the click
 * and remover listeners call back into the package-visible lists and update methods. Location goes
 * through requestLocation, which shows a GPS popup with animated dots, and onLocationUpdated,
 * which opens the weather screen when the static locationRequested flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Country;
import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.ui.DoubleListView;
import com.syvetec.android.ui.FaderView;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

public final class WeatherHomeFragment 
extends BaseWeatherFragment	{

	/**
	 * Passed to setDismissEnabled on each adapter rebuild; being static, it is shared by every
	 * instance.
	 */
	private static boolean initialLoad = true;
	
	/**
	 * Adapter for favoritesList, shown in listView.historyList.
	 */
	private HistoryWeatherAdapter favoritesAdapter;
	
	/**
	 * Adapter for historyList, shown in listView.favoritesList.
	 */
	private FavoriteWeatherAdapter historyAdapter;
	
	private DoubleListView listView;						// Liste principale
	
	/**
	 * Holds findHistoryWeathers results; reassigned by FavoriteItemRemover, re-queried in onStart
	 * and closed in onDestroy.
	 */
	ResultList favoritesList;
	/**
	 * Holds findFavoriteWeathers results; reassigned by HistoryItemRemover. It starts null, so the
	 * first onStart has nothing to close.
	 */
	ResultList historyList = null;
	
	/**
	 * The popup, its message and its dots are static, so every instance shares them and the latest
	 * requestLocation call sets them.
	 */
	public static RelativeLayout popupLayout;

	public static TextView messageView;

	public static View dot1;
	public static View dot2;
	public static View dot3;

	/**
	 * Drives the dots animation; requestLocation empties its queue before starting a new chain.
	 */
	private final Handler dotsHandler = new Handler ();

	/**
	 * Passed as the second argument to showMessage for the GPS-off error.
	 */
	private static final int gpsOFF = 0 ;
	/**
	 * Set once the GPS-off message is shown; while true, requestLocation does not show that
	 * message again.
	 */
	public static boolean gpsErrorShown = false;

	/**
	 * Number of visible dots, cycled from 1 to 3 by animateLoadingDots.
	 */
	public static int dotCount = 0 ;
	/**
	 * Latest fix from onLocationUpdated; the locate listeners use it directly when it is not null.
	 */
	Location lastLocation;

	/**
	 * Set by the locate listeners so the next onLocationUpdated navigates; cleared there and in
	 * onResume.
	 */
	public static boolean locationRequested	= false ;

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup conteneur, Bundle savedInstanceState) 
	{
		String countryCode = AppUtils.getCountryIsoCode(getActivity () ) ;
		String cityName = "Paris" ;
		String countryName = "France" ;

		// With no ISO code, or no Country matching it, the defaults Paris and France stay.
		if (countryCode != null && !countryCode.isEmpty () ) 
		{
			Country country = Country.findCountryWithISOCode (getActivity () , countryCode) ;

			if (country != null)
			{
				cityName = country.getCountryCapitalNameEn () ;
				countryName = country.getCountryNameEn () ;
			}
		}

		Weather location = Weather.findWithWeatherId (getActivity (), 1L) ;

		// Without a weather record of id 1, getDefaultWeather is called with "city, country", for
		// example "Paris, France"; otherwise that record is passed to updateNameCityWeather with
		// the country name and then the city name.
		if (location == null)
			Weather.getDefaultWeather (getActivity () , cityName + ", " + countryName) ;
		else
			Weather.updateNameCityWeather (getActivity (), location, countryName, cityName) ;

		return inflater.inflate (R.layout.fragment_beweather, conteneur, false) ;
	}



	@Override
	public final int getHeaderIconRes ()
	{
		return R.drawable.icon_histo ;
	}

	@Override
	public final int getHeaderTextRes ()
	{
		return R.drawable.icon_fav ;
	}

	/**
	 * onShown switches the double list to its favorites side and onHidden to its history side.
	 */
	@Override
	public final void onShown ()
	{
		listView.showFavorites ();
	}

	@Override
	public final void onHidden ()
	{
		listView.showHistory ();
	}

	
	@Override
	public final void onStart ()
	{
		super.onStart ();
		
		// A list from an earlier start is closed before re-querying, so it is not left open.
		if (historyList != null)
			historyList.close ();

		// historyList takes the favorite weathers and feeds listView.favoritesList, whose clicks
		// go to HistoryItemClickListener.
		historyList = WeatherDataHandler.findFavoriteWeathers (getActivity ());
		
		historyAdapter = new FavoriteWeatherAdapter (historyList, listView.favoritesList);
		listView.favoritesList.setOnItemClickListener (new HistoryItemClickListener (this));
		
		// With true, updateHistory builds a new adapter, prepares the list view and attaches
		// HistoryItemRemover.
		updateHistory (true);
		
		if (favoritesList != null)
			favoritesList.close ();

		// favoritesList takes the history weathers and feeds listView.historyList, whose clicks go
		// to FavoriteItemClickListener.
		favoritesList = WeatherDataHandler.findHistoryWeathers (getActivity ());

		favoritesAdapter = new HistoryWeatherAdapter (favoritesList, listView.historyList);
		listView.historyList.setOnItemClickListener (new FavoriteItemClickListener (this));

		// Both updates toggle the same two title labels, so this later call decides. With 2 rows
		// in historyList and an empty favoritesList, the titles end up visible.
		updateFavorites (true);
		
		SharedPreferences prefs = getSharedPreferences ("BeWeatherHomeFragment", Activity.MODE_PRIVATE);
		listView.setPreferences (prefs);

		// Restaure la liste sélectionnée précédemment
		DoubleListView doubleList = listView;
		if (doubleList.preferences != null)
		{
			// The side comes from the private BeWeatherHomeFragment preferences; a missing key
			// counts as true and shows favorites.
			boolean favoritesSelected = doubleList.preferences.getBoolean ("favoritesSelected", true);

			if (favoritesSelected)
				doubleList.showFavorites ();

			if (!favoritesSelected)
				doubleList.showHistory ();
		}
	}
	
	/**
	 * Asks MainActivity to show the home fragment and then returns true, so each call also
	 * navigates.
	 */
	@Override
	public final boolean isNavigationEnabled ()
	{
		((MainActivity) getActivity () ).showHomeFragment (true);
		
		return true ;
	}
	
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated (savedInstanceState);

		AppUtils.trackScreen (getActivity () , "Be-Weather Screen");

		((MainActivity) getActivity () ).setSubtitle (getString (R.string.weather_first_page_subtitle) );

		// listView must be found here, because onStart reads it afterwards.
		listView = (DoubleListView) findView (R.id.dbl_history_favorites) ;

		FaderView faderChamp = (FaderView) findView (R.id.fader_weather);

		// Both icons start as the locate icon. The second is hidden, and SearchTextWatcher3 later
		// swaps the first between locate and search.
		faderChamp.setIconFirstView (R.drawable.weather_localisation);
		faderChamp.setIconSecondView (R.drawable.weather_localisation);
		faderChamp.iconSecond.setVisibility (View.GONE);

		RelativeLayout layoutVueGauche = (RelativeLayout) LayoutInflater.from (getActivity () ).inflate (R.layout.fader_weather_home_page, null);
		faderChamp.setContentFirstView (layoutVueGauche);

		EditText champRecherche = (EditText) faderChamp.findViewById (R.id.txt_weather_search) ;

		// The cancel button clears the field; the text watcher then restores the locate icon.
		layoutVueGauche.findViewById (R.id.bt_weather_list_cancel) .setOnClickListener (new ClearTextClickListener (this, champRecherche) ) ;
		faderChamp.iconFirst.setOnClickListener (new LocateClickListener (this) ) ;

		// A single-line field with the search IME action lets SearchEditorActionListener2 receive
		// IME_ACTION_SEARCH.
		champRecherche.setImeOptions (EditorInfo.IME_ACTION_SEARCH) ;
		champRecherche.setSingleLine (true) ;
		champRecherche.setOnEditorActionListener (new SearchEditorActionListener2 (this, champRecherche) ) ;
		champRecherche.addTextChangedListener (new SearchTextWatcher3 (this, champRecherche, faderChamp) ) ;

	}
	
	@Override
	public final void onPause (){
		AppUtils.stopLocationUpdates (getActivity () ) ;
		super.onPause () ;	
	}

	
	@Override
	public final void onStop ()
	{
		// Location updates are stopped again here, as they are in onPause.
		AppUtils.stopLocationUpdates (getActivity () );
		super.onStop ();
	}
	
	@Override
	public final void onDestroy ()
	{
		super.onDestroy ();
		
		// Both lists are closed here; the remover callbacks skip their work once a list is closed.
		if (historyList != null) {
			historyList.close ();
		}

		if (favoritesList != null) {
			favoritesList.close ();
		}
	}
	
	/**
	 * The title labels show only when historyList is empty. true forces a new adapter; otherwise
	 * the existing one receives the current list through setResults.
	 */
	void updateHistory (boolean forceRefreshFavorites)
	{
		if (historyList.size  () != 0) {
			
			findView (R.id.lbl_beweather_title_be).setVisibility (View.GONE);
			findView (R.id.lbl_beweather_title_weather).setVisibility (View.GONE);
		}
		else
		{
			showTitles ();
		}

		if (historyAdapter == null || forceRefreshFavorites) {
			historyAdapter = new FavoriteWeatherAdapter (historyList, listView.favoritesList);

			historyAdapter.setDismissEnabled (initialLoad) ;

			AppUtils.prepareListView (listView.favoritesList) ;
		}
		else 
		{
			historyAdapter.setResults (historyList) ;
		}

		// Reattached on every call, so a newly built adapter also gets HistoryItemRemover.
		historyAdapter.deleteListener = new HistoryItemRemover (this) ;
	}
	
	/**
	 * Same steps as updateHistory, applied to favoritesList and listView.historyList, with
	 * FavoriteItemRemover as the delete listener.
	 */
	void updateFavorites(boolean forceRefreshFavorites)
	{
		if (favoritesList.size () != 0) 
		{

			findView (R.id.lbl_beweather_title_be).setVisibility (View.GONE);
			findView (R.id.lbl_beweather_title_weather).setVisibility (View.GONE);
		}
		else
		{
			showTitles ();
		}

		if (favoritesAdapter == null || forceRefreshFavorites) {
			favoritesAdapter = new HistoryWeatherAdapter (favoritesList, listView.historyList);
			favoritesAdapter.setDismissEnabled (initialLoad) ;

			AppUtils.prepareListView (listView.historyList) ;
		}
		else {
			favoritesAdapter.setResults (favoritesList) ;
		}

		favoritesAdapter.deleteListener = new FavoriteItemRemover (this) ;
	}
	
	private void showTitles()
	{
		TextView labelBeWeather = (TextView) findView (R.id.lbl_beweather_title_be);
		TextView labelMeteo = (TextView) findView (R.id.lbl_beweather_title_weather) ;

		labelBeWeather.setVisibility (View.VISIBLE) ;
		labelMeteo.setVisibility (View.VISIBLE) ;
	}

	

	/**
	 * Appelée lorsqu'une nouvelle localisation a été trouvée.
	 *
	 * @param location	L'instance de la localisation trouvée.
	 */
	@Override
	public void onLocationUpdated (Location location)
	{
		// The fix is stored before the popup is dismissed, so later locate clicks can use it at
		// once.
		lastLocation = location;
		((MainActivity) getActivity () ).dismissPopup () ;

		// Only a pending request navigates, using "#lat,lon" with request id -1; for example 48.85
		// and 2.35 give "#48.85,2.35". The flag is then cleared, so one fix opens one screen.
		if (locationRequested) {
			((MainActivity) getActivity () ).showWeatherFragment ("#" + lastLocation.getLatitude () + "," + lastLocation.getLongitude (), -1L) ;
			locationRequested = false;
		}
	}
	
	/**
	 * Si le GPS est désactivé, affiche une seule fois un message d'erreur.
	 * Sinon, affiche le popup de recherche GPS.
	 */
	public final void requestLocation ()
	{
		if (!AppUtils.isGpsEnabled (getActivity () ) )
		{
			if (!gpsErrorShown) 
			{
				showMessage (getActivity ().getString (R.string.gps_off_error), gpsOFF) ;

				// Along with the message, a background thread is started to run
				// DelayedActivityRunnable.
				new Thread (new DelayedActivityRunnable (this) ).start () ;

				gpsErrorShown = true ;
			}
		}
		else
		{
			// Being reset to null, the popup and its dot views are inflated again on each call,
			// and the static references point to the new copy.
			popupLayout = null;
			String search_text = getString (R.string.gps_searching_error) ;

			if (popupLayout == null)
			{
				popupLayout = (RelativeLayout) View.inflate (getActivity (), R.layout.popup_beweather_loading_gps, null);

				messageView = (TextView) popupLayout.findViewById (R.id.lbl_store_loading_message) ;
				
				dot1 = popupLayout.findViewById (R.id.lbl_store_loading_verif_1) ;
				dot2 = popupLayout.findViewById (R.id.lbl_store_loading_verif_2) ;
				dot3 = popupLayout.findViewById (R.id.lbl_store_loading_verif_3) ;

				// Pending callbacks are removed first, so only one LoadingDotsTask repost chain
				// runs.
				dotsHandler.removeCallbacksAndMessages (null) ;
				animateLoadingDots () ;
			}

			messageView.setText (search_text) ;
			((MainActivity) getActivity () ).showPopup (popupLayout) ;
		}
	}
	
	/**
	 * Actualise le chargement du popup gps.
	 */
	final void animateLoadingDots ()
	{
		// dotCount runs 1, 2, 3 and then wraps to 1. At 1 only dot1 shows, at 2 dot1 and dot2, and
		// at 3 all three.
		dotCount = dotCount + 1;
		if (dotCount> 3)
			dotCount = 1;

		dot1.setVisibility (dotCount > 0 ? View.VISIBLE : View.INVISIBLE);
		dot2.setVisibility (dotCount >= 2 ? View.VISIBLE : View.INVISIBLE);
		dot3.setVisibility (dotCount < 3 ? View.INVISIBLE : View.VISIBLE);

		// Reposts every 300 ms through LoadingDotsTask, which ends the chain once the fragment is
		// not visible.
		dotsHandler.postDelayed (new LoadingDotsTask (this), 300);
	}

	@Override
	public final void onResume ()
	{
		// Updates are stopped and the pending flag is cleared on resume, so a returning user needs
		// a new locate click before a fix navigates.
		AppUtils.stopLocationUpdates(getActivity () ) ;
		locationRequested = false;

		super.onResume () ;
	}

}
