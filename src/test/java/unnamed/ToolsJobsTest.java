package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.PlacesModule;
import com.be.djezzy.server.ServerLink;
import com.be.djezzy.server.WeatherModule;
import com.brilazo.androidorm.Where;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.FindResult;
import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Weather, currency, translate and places (J43-J47) run from the screens as the home grid opens
 * them, the server stand-in answering by SMS; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {

	private final ServerLink[] link = new ServerLink[1];
	private MainActivity activity;

	/** Runs the main looper 0.6 s ahead: fades, layout passes and posted work end. */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The server answers the last SMS; waits until the screen shows the answer. */
	private void answer(Callable<Boolean> shown) throws Exception {
		link[0].answerLastSms();
		ServerLink.waitUntil(shown);
		step();
	}

	private String sentRequest() {
		return link[0].server.readSms(link[0].lastSentSms()).content;
	}

	private View view(int id) {
		return activity.currentFragment.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The text of the view id in each row the list's adapter makes. */
	private static List<String> rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private Location at(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Types the city in the screen's search field and presses the keyboard's search key. */
	private void searchWeather(final String city) throws Exception {
		EditText search = (EditText) view(R.id.txt_weather_search);
		search.setText(city);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppScreens.idle();
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_weather_name_city).startsWith(city);
			}
		});
	}

	@Test
	public void j43TwoCitiesSearchedOneKeptAsFavourite() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showBeAppDetail(ActionBarConfig.rating());
		AppScreens.idle();
		searchWeather("Oran");
		assertTrue(activity.currentFragment instanceof WeatherFragment);
		view(R.id.bt_add_remove_favorite).performClick();
		searchWeather("Tlemcen");
		assertEquals("Tlemcen, Algeria", text(R.id.lbl_weather_name_city));

		// home, then Weather again: the default city, Oran kept, Tlemcen in the history
		activity.showHomeFragment(true);
		activity.showBeAppDetail(ActionBarConfig.rating());
		step();
		assertEquals(Arrays.asList("ORAN", "ALGIERS"), rows((ListView) view(R.id.listView_favorites), R.id.city));
		assertEquals(Arrays.asList("TLEMCEN", "ORAN", "ALGIERS"), rows((ListView) view(R.id.listView_history), R.id.city));
	}

	@Test
	public void j44CityWeatherWithItsDaysAndADayDetail() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showWeatherFragment("Oran", -1L);
		AppScreens.idle();
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.lbl_weather_name_city).length() > 0;
			}
		});
		WeatherModule server = link[0].server.weather;
		ListView days = (ListView) view(R.id.list_weather_day);
		List<String> lows = rows(days, R.id.lbl_low_temperature);
		List<String> highs = rows(days, R.id.lbl_high_temperature);
		assertEquals(4, lows.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(server.day("oran", i).low + "° ", lows.get(i));
			assertEquals(server.day("oran", i).high + "° ", highs.get(i));
		}

		// the second day's "more details", then the popup's entry
		days.getChildAt(1).findViewById(R.id.more_details).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_details).performClick();
		AppScreens.idle();
		assertEquals("w " + server.day("oran", 1).dayOfWeek + " Oran, Algeria", sentRequest());
		final ListView detail = (ListView) view(R.id.list_weather_day_detail);
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.getAdapter() != null;
			}
		});
		WeatherFragment fragment = (WeatherFragment) activity.currentFragment;
		assertEquals(8, fragment.previousDayList.size());
		assertEquals(8 + detail.getHeaderViewsCount(), detail.getAdapter().getCount());
	}

	@Test
	public void j45HundredConvertedByRequestThenLocally() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showBeAppDetail(ActionBarConfig.currency());
		AppScreens.idle();
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		view(R.id.button_ok_be_currency).performClick();
		assertNull("an empty amount is refused", link[0].lastSentSms());

		for (int key : new int[] { R.id.button_1_be_currency, R.id.button_0_be_currency, R.id.button_0_be_currency, R.id.button_ok_be_currency }) {
			view(key).performClick();
		}
		assertEquals("v DZD EUR", sentRequest());
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.editprice_2_be_currency).trim().length() > 0;
			}
		});
		String expected = String.format(Locale.US, "%8.2f", 100 * link[0].server.rates.rate("EUR") / link[0].server.rates.rate("DZD"));
		assertEquals(expected, text(R.id.editprice_2_be_currency));

		// the rates just stored convert without a request
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		((TextView) view(R.id.editprice_2_be_currency)).setText("");
		view(R.id.button_ok_be_currency).performClick();
		assertNull(link[0].lastSentSms());
		assertEquals(expected, text(R.id.editprice_2_be_currency));
	}

	@Test
	public void j45LonePointThenOkConvertsNothing() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showBeAppDetail(ActionBarConfig.currency());
		AppScreens.idle();
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		// the point key, then OK, with no digit typed
		view(R.id.button_point_be_currency).performClick();
		view(R.id.button_ok_be_currency).performClick();
		step();
		assertNull(link[0].lastSentSms());
		assertEquals(".", text(R.id.editprice_1_be_currency));
		assertEquals("", text(R.id.editprice_2_be_currency).trim());
	}

	@Test
	public void j46TextTranslatedThenDeletedFromHistory() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showBeAppDetail(ActionBarConfig.translate());
		AppScreens.idle();
		((EditText) view(R.id.edit_text_translate)).setText("good morning");
		view(R.id.button_translate).performClick();
		step();
		final ListView list = (ListView) view(R.id.list_translate);
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(Arrays.asList("good morning"), rows(list, R.id.lbl_translate_origin));
		assertEquals(Arrays.asList("[fr] doog gninrom"), rows(list, R.id.lbl_translate_destination));

		// swipe the row to the left: its shortcuts show, with Delete
		AppScreens.swipeLeft(list, 0);
		step();
		list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
		step();
		assertEquals(0, TranslateManager.getTranslateHistory(activity).size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void j46PendingTranslationDeletedBeforeItsReply() throws Exception {
		activity = AppScreens.main(link, 20);
		activity.showBeAppDetail(ActionBarConfig.translate());
		AppScreens.idle();
		((EditText) view(R.id.edit_text_translate)).setText("good morning");
		view(R.id.button_translate).performClick();
		step();

		// home, then Translate again: the pending row is listed, and the user deletes it
		activity.showHomeFragment(true);
		activity.showBeAppDetail(ActionBarConfig.translate());
		step();
		final ListView list = (ListView) view(R.id.list_translate);
		assertEquals(Arrays.asList("good morning"), rows(list, R.id.lbl_translate_origin));
		AppScreens.swipeLeft(list, 0);
		step();
		list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
		step();
		// the reply arrives: the screen reloads its list
		final ListAdapter deleted = list.getAdapter();
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != deleted;
			}
		});
		assertEquals(0, TranslateManager.getTranslateHistory(activity).size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void j47PlacesNearALocationByDistanceAndTheCompass() throws Exception {
		activity = AppScreens.main(link, 20);
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.showBeAppDetail(ActionBarConfig.vb());
		AppScreens.idle();
		shadowOf(locationManager).simulateLocation(at(36.7538, 3.0588));
		AppScreens.idle();
		ListView categories = (ListView) view(R.id.list_places);
		categories.performItemClick(null, 4, 4); // Health
		step();
		ListView kinds = (ListView) activity.findViewById(R.id.listViewPlacesSubList);
		kinds.performItemClick(null, 1, 1); // Pharmacies
		step();
		assertEquals("x s 36.753800,3.058800 500 pharmacy", sentRequest());
		final ListView results = (ListView) view(R.id.list_places_result);
		answer(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter() != null;
			}
		});
		shadowOf(locationManager).simulateLocation(at(36.7538, 3.0588));
		step();

		assertEquals(View.VISIBLE, results.getVisibility());
		List<PlacesModule.Place> places = link[0].server.places.places(36.7538, 3.0588, 500, "pharmacy");
		List<String> names = rows(results, R.id.place_name);
		List<String> distances = rows(results, R.id.place_distance);
		assertEquals(places.size(), names.size());
		for (int i = 0; i < names.size(); i++) {
			assertEquals(places.get(i).name, names.get(i));
			assertTrue(distances.get(i), distances.get(i).matches("[0-9]+ m"));
			assertTrue("nearest first", i == 0 || Integer.parseInt(distances.get(i).split(" ")[0]) > Integer.parseInt(distances.get(i - 1).split(" ")[0]));
		}

		results.performItemClick(null, 0, 0);
		step();
		assertTrue(activity.currentFragment instanceof CompassFragment);
		FindResult target = ((CompassFragment) activity.currentFragment).findResult;
		shadowOf(locationManager).simulateLocation(at(36.7540, 3.0590));
		step();
		assertEquals(places.get(0).name, text(R.id.name));
		assertEquals(places.get(0).address, text(R.id.address));
		assertEquals(PlaceFinder.formatDistance(activity, target, 36.7540, 3.0590), text(R.id.distance));
	}

	// Rules ------------------------------------------------------------------------------------

	private Currency currency(String isoCode, Double valueForUsd, long ageMillis) {
		Currency currency = DatabaseManager.getEntityManager(activity).getRepository(Currency.class).findOneBy(new Where("currencyIsoCode", isoCode), null);
		currency.setCurrencyValueForUsd(valueForUsd);
		currency.setCurrencyLastRequestDate(new Date(System.currentTimeMillis() - ageMillis));
		DatabaseManager.getEntityManager(activity).persist(currency);
		return currency;
	}

	@Test
	public void storedRatesConvertForADay() throws Exception {
		activity = AppScreens.main(link, 20);
		long hour = 3600000L;
		Currency dzd = currency("DZD", 135.0, 23 * hour);
		Currency eur = currency("EUR", 0.9, 23 * hour);
		assertEquals(100 * 0.9 / 135.0, CurrencyModule.convertAmount(activity, 100, dzd, eur), 1e-9);
		eur = currency("EUR", 0.9, 25 * hour);
		assertNull(CurrencyModule.convertAmount(activity, 100, dzd, eur));
		assertNull(CurrencyModule.convertAmount(activity, 100, eur, dzd));
		assertEquals(100.0, CurrencyModule.convertAmount(activity, 100, eur, eur), 1e-9);
	}

	@Test
	public void distanceAndBearingToAPlace() throws Exception {
		activity = AppScreens.main(link, 20);
		FindResult place = new FindResult(activity);
		place.setFindResultPlaceLatitude(36.7538);
		place.setFindResultPlaceLongitude(3.0588);
		// 0.0045 degrees of latitude is 500 m; 0.0135 is 1.5 km
		assertEquals("500 m", PlaceFinder.formatDistance(activity, place, 36.7493, 3.0588));
		assertEquals("1.5 km", PlaceFinder.formatDistance(activity, place, 36.7403, 3.0588));

		assertEquals(0, PlaceFinder.bearingBetween(36.0, 3.0, 37.0, 3.0));
		assertEquals(90, PlaceFinder.bearingBetween(0.0, 3.0, 0.0, 4.0));
		assertEquals(180, PlaceFinder.bearingBetween(37.0, 3.0, 36.0, 3.0));
		assertEquals(270, PlaceFinder.bearingBetween(0.0, 4.0, 0.0, 3.0));
		// the place is due north: facing east (90) it is 90 degrees to the left
		assertEquals(90, PlaceFinder.getRelativeBearing(place, 90, 36.7493, 3.0588));
	}

	@Test
	public void requestTexts() throws Exception {
		activity = AppScreens.main(link, 20);
		Request city = WeatherDataHandler.requestCurrentWeather(activity, "Oran");
		assertEquals("w Oran", new String(city.getRequestContent()));
		Weather oran = Weather.findWithRequestId(activity, city.getRequestId());
		assertEquals("w #35.7,-0.63", new String(WeatherDataHandler.requestCurrentWeather(activity, "#35.7,-0.63").getRequestContent()));
		assertEquals("w 5 Oran", new String(WeatherDataHandler.requestWeatherDetailDay(activity, oran, 5).getRequestContent()));

		Currency dzd = currency("DZD", null, 0);
		Currency usd = currency("USD", null, 0);
		assertEquals("v DZD USD", new String(CurrencyModule.requestConversion(activity, 100, dzd.getCurrencyId(), usd.getCurrencyId()).getRequestContent()));

		long english = 0, french = 0;
		for (Object language : TranslateManager.getTranslatableLanguages(activity).getArrayList()) {
			String code = ((Language) language).getLanguageIsoCode();
			english = code.equals("en") ? ((Language) language).getLanguageId() : english;
			french = code.equals("fr") ? ((Language) language).getLanguageId() : french;
		}
		assertEquals("t en fr good morning", new String(TranslateManager.requestTranslation(activity, "good morning", english, french).getRequestContent()));

		assertEquals("x s 36.753800,-0.630000 500 lodging", new String(PlaceFinder.sendFindRequest(activity, 36.7538, -0.63, "lodging").getRequestContent()));
	}
}
