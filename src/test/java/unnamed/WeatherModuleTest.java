package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ServerLink;
import com.be.djezzy.server.WeatherModule;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Weather;
import com.syvetec.android.library.bebound.database.WeatherDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** A city's weather asked by SMS, answered by the server stand-in, stored by WeatherDataHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherModuleTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	@Test
	public void cityWeatherIsStoredWithTodayAndThreeDays() throws Exception {
		final Request request = WeatherDataHandler.requestCurrentWeather(context, "oran");
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Weather.findWithRequestId(context, request.getRequestId()).getWeatherHasBeenReceived();
			}
		});

		Weather weather = Weather.findWithRequestId(context, request.getRequestId());
		assertEquals("Oran, Algeria", weather.getWeatherCity());
		assertFalse(weather.getWeatherHasError());
		WeatherModule server = link.server.weather;
		ArrayList<WeatherDetail> days = WeatherDetail.findWeatherDetailDayList(context, weather.getWeatherId()).getArrayList();
		assertEquals(4, days.size());
		for (int i = 0; i < 4; i++) {
			WeatherModule.Day expected = server.day("oran", i);
			WeatherDetail day = days.get(i);
			assertEquals(expected.dayOfWeek, (int) day.getWeatherDetailDayOfWeek());
			assertEquals(expected.code, day.getWeatherDetailWeatherCode());
			assertEquals(expected.low, (int) day.getWeatherDetailTemperatureLow());
			assertEquals(expected.high, (int) day.getWeatherDetailTemperatureHigh());
		}
		WeatherDetail now = em.getRepository(WeatherDetail.class).findOneBy(new Where("AND", new Where("weatherDetailWeatherId", weather.getWeatherId()),
				new Where("weatherDetailDayOfWeek", (Short) null)), null);
		assertEquals(server.temperature("oran"), (int) now.getWeatherDetailTemperature());
		assertEquals(server.humidity("oran"), (int) now.getWeatherDetailHumidity());
		assertNull(now.getWeatherDetailLocalTime());
	}
}
