/*
 * Fills the WeatherFragment's main views from one WeatherDetail and its Weather: a localized date
 * label, the low and high temperatures in the chosen unit, the city, and the condition text and
 * icon. It then installs an animation adapter on the day list. Date formatting sits in its own try
 * block, so a failure there still lets the other views update.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.library.bebound.database.WeatherDetail;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class WeatherViewUpdater
implements Runnable
{

	// Variables
	private WeatherDetail detailWeather;
	private WeatherFragment objetParent;		// Bassin
	private Weather weather;
	/**
	 * Becomes shouldAnimate on the day list's animation adapter.
	 */
	private boolean updateSelected;

	// Constructeur
	WeatherViewUpdater (WeatherFragment pBassin, WeatherDetail pWeatherDetail, Weather pWeather, boolean pRefreshPressed)
	{
		objetParent = pBassin;
		detailWeather = pWeatherDetail;
		weather = pWeather;
		updateSelected = pRefreshPressed;
	}

	// ******************************************************************************************************************************
	@Override
	public final void run () 
	{
		try
		{
			// Both date formats use the language named by the current_language string resource.
			Locale locale = new Locale (objetParent.getActivity ().getString (R.string.current_language) ) ;

			SimpleDateFormat dateFormatDayOfMonth = new SimpleDateFormat (objetParent.getActivity ().getString (R.string.day_in_month), locale) ;
			SimpleDateFormat dateFormat = new SimpleDateFormat (objetParent.getActivity ().getString (R.string.simple_date_format_small), locale) ;

			// The stored local date is parsed as a yyyyMMdd number.
			SimpleDateFormat localDateParseFormat = new SimpleDateFormat ("yyyyMMdd") ;

			// Adding 100 raises the MM part by one, so 20240215 becomes 20240315 and parses as 15
			// March 2024.
			String jour1 = String.valueOf (detailWeather.getWeatherDetailLocalDate () + 100) ;
			Date localDate = localDateParseFormat.parse (jour1);

			Calendar calendar = Calendar.getInstance () ;
			calendar.setTime (localDate) ;

			// The day of the month picks a suffix resource; day 15 looks up date_suffix_day15.
			// That suffix replaces each slash in the formatted date before upper-casing.
			String nomProfil = "date_suffix_day" + String.valueOf (calendar.get (Calendar.DAY_OF_MONTH) ) ;
			int idRessource = objetParent.getActivity ().getResources ().getIdentifier (nomProfil, "string", objetParent.getActivity ().getPackageName () ) ;
			String nomJour = objetParent.getActivity ().getString (idRessource) ;

			TextView labelJourMeteo = (TextView) objetParent.findView (R.id.container_day_weather).findViewById (R.id.lbl_weather_date) ; 
			labelJourMeteo.setText (dateFormat.format (localDate).replace ("/", nomJour).toUpperCase () ) ;
		}
		catch (Exception erreur) 
		{
			// Any failure in the date steps is printed, and the date label keeps its previous
			// text.
			erreur.printStackTrace () ;			
		}

		// The remaining updates run only while the fragment is attached to an activity.
		if (objetParent.getActivity () != null)
		{
			// Mise à jour des données finales
			String temperatureUnite = WeatherDataHandler.getTemperatureUnit (objetParent.getActivity () ) ;
			short temperatureHaute = (detailWeather.getWeatherDetailTemperatureHigh () ) ;
			short temperatureBasse = (detailWeather.getWeatherDetailTemperatureLow () ) ;
			int affichageHaute = temperatureHaute ;
			int affichageBasse = temperatureBasse ;

			// Values are converted through celsiusToFahrenheit only when the unit is F. Each value
			// gets a degree sign, for example 21°.
			if (temperatureUnite.equals ("F") )
			{
				affichageHaute = WeatherDataHandler.celsiusToFahrenheit(temperatureHaute);
				affichageBasse = WeatherDataHandler.celsiusToFahrenheit(temperatureBasse);
			}

			TextView labelTemperatureBasse = (TextView) objetParent.findView (R.id.layout_weather_temperatures).findViewById (R.id.lbl_low_temperature) ;
			labelTemperatureBasse.setText (String.valueOf (affichageBasse).concat ("\u00B0") ) ;
			TextView labelTemperatureHaute = (TextView) objetParent.findView (R.id.layout_weather_temperatures).findViewById (R.id.lbl_high_temperature) ;
			labelTemperatureHaute.setText (String.valueOf (affichageHaute).concat ("\u00B0") ) ;
			TextView labelCity = (TextView) objetParent.findView (R.id.lbl_weather_name_city) ;
			labelCity.setText (weather.getWeatherCity () ) ;
			TextView labelWeatherText = (TextView) objetParent.findView (R.id.lbl_weather_text) ;
			// The condition text and icon come from resources named after the weather code:
			// weather_code<code> and meteo_<code>_big.
			labelWeatherText.setText (objetParent.getResources ().getString(objetParent.getResources ().getIdentifier ("weather_code" + detailWeather.getWeatherDetailWeatherCode (), "string", objetParent.getActivity ().getPackageName () ) ) ) ;

			// Icône météo
			ImageView iconeImage = (ImageView) objetParent.findView (R.id.ic_weather_icon) ;
			iconeImage.setImageResource (objetParent.getResources ().getIdentifier ("meteo_" + String.valueOf (detailWeather.getWeatherDetailWeatherCode () ) + "_big", "drawable", objetParent.getActivity ().getPackageName () ) ) ;

			objetParent.findView (R.id.container_all).setVisibility (View.VISIBLE) ;
			// Adapter
			SlideInBottomAnimationAdapter animation = new SlideInBottomAnimationAdapter(objetParent.dayAdapter) ;
			// dayAdapter is wrapped in SlideInBottomAnimationAdapter and bound to dayListView; the
			// wrapper animates only when updateSelected is true.
			animation.setListView (objetParent.dayListView) ;

			animation.shouldAnimate = updateSelected ;

			objetParent.dayListView.setAdapter (animation) ;

			// The detail's day of the week is kept on the fragment.
			objetParent.dayOfWeek = detailWeather.getWeatherDetailDayOfWeek () ;
		}
	}
}
