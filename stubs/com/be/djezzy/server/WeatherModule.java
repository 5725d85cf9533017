// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in answers to the weather requests of unnamed/WeatherDataHandler, made from the place
 * asked for (not real weather):
 * <ul>
 * <li>"w &lt;city&gt;" or "w #lat,lon": six lines, the place ("City" or "City,Algeria"; a point is
 * named after the nearest city), the current conditions "hhmm,code,temperature,humidity,wind
 * direction,wind speed", then today and the next three days "day,code,low,high" (day 1 Monday to 7
 * Sunday);</li>
 * <li>"w &lt;day&gt; &lt;city&gt;": eight three-hourly lines of that day, from 01:30,
 * "code,temperature,precipitation,wind direction,wind speed".</li>
 * </ul>
 * The same place (its name before any comma, any case) always has the same weather.
 */
public class WeatherModule implements Module {

	/** Weather codes the app has icons for (sunny, cloudy, mist, rain, thunder...). */
	static final int[] CODES = { 113, 116, 119, 122, 143, 176, 200, 263, 266, 293, 296, 302, 308, 386 };
	static final String[] WIND = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW" };

	/** One day of a place: its day of the week (1 Monday to 7 Sunday), code, low and high. */
	public static final class Day {
		public final int dayOfWeek, code, low, high;

		Day(int dayOfWeek, int code, int low, int high) {
			this.dayOfWeek = dayOfWeek;
			this.code = code;
			this.low = low;
			this.high = high;
		}
	}

	/** The place name a request gets back: "Oran" and "#35.7,-0.6" both give "Oran,Algeria". */
	public String placeName(String place) {
		int city = knownCity(place);
		if (city >= 0) {
			return Derived.CITIES[city] + ",Algeria";
		}
		StringBuilder name = new StringBuilder();
		for (String word : place.trim().split("\\s+")) {
			if (word.length() > 0) {
				name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.US));
			}
		}
		return name.toString();
	}

	/** The day of the week (1 Monday to 7 Sunday) daysFromToday days from today. */
	public static int dayOfWeek(int daysFromToday) {
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		return (today - 1 + daysFromToday) % 7 + 1;
	}

	/** The weather of the place daysFromToday days from today. */
	public Day day(String place, int daysFromToday) {
		String key = key(place);
		int dayOfWeek = dayOfWeek(daysFromToday);
		int high = Derived.number(key, "base", 8, 30) + Derived.number(key, "high" + dayOfWeek, -3, 4);
		int low = high - Derived.number(key, "range" + dayOfWeek, 6, 12);
		return new Day(dayOfWeek, CODES[Derived.number(key, "code" + dayOfWeek, 0, CODES.length - 1)], low, high);
	}

	/** Current temperature of the place: between today's low and high. */
	public int temperature(String place) {
		Day today = day(place, 0);
		return today.low + Derived.number(key(place), "now", 0, today.high - today.low);
	}

	public int humidity(String place) {
		return Derived.number(key(place), "humidity", 20, 95);
	}

	public String windDirection(String place, String salt) {
		return WIND[Derived.number(key(place), "wind" + salt, 0, WIND.length - 1)];
	}

	public int windSpeed(String place, String salt) {
		return Derived.number(key(place), "speed" + salt, 0, 45);
	}

	@Override
	public Answer answer(String requestContent) {
		String place = requestContent.length() > 2 ? requestContent.substring(2).trim() : "";
		if (place.matches("[1-9] .+")) {
			return Answer.ok(detail(place.substring(2).trim(), place.charAt(0) - '0'));
		}
		if (place.length() == 0 || (place.startsWith("#") && point(place) == null)) {
			// no lines: the app marks the weather failed
			return Answer.error(Answer.REFUSED);
		}
		Calendar now = Calendar.getInstance();
		StringBuilder reply = new StringBuilder(placeName(place)).append('\n');
		reply.append(String.format(Locale.US, "%02d%02d,%d,%d,%d,%s,%d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
				day(place, 0).code, temperature(place), humidity(place), windDirection(place, ""), windSpeed(place, "")));
		for (int i = 0; i < 4; i++) {
			Day day = day(place, i);
			reply.append(String.format(Locale.US, "\n%d,%d,%d,%d", day.dayOfWeek, day.code, day.low, day.high));
		}
		return Answer.ok(reply.toString());
	}

	/** The eight three-hourly lines of a day of the week. */
	private String detail(String place, int dayOfWeek) {
		Day day = day(place, (dayOfWeek - dayOfWeek(0) + 7) % 7);
		StringBuilder reply = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// coldest at dawn, warmest mid-afternoon
			int temperature = day.low + (int) Math.round((day.high - day.low) * (1 - Math.cos(Math.PI * Math.max(0, i - 1) / 4.0)) / 2);
			double rain = day.code >= 176 ? Derived.number(key(place), "rain" + dayOfWeek + i, 0, 45) / 10.0 : 0;
			reply.append(i == 0 ? "" : "\n").append(String.format(Locale.US, "%d,%d,%.1f,%s,%d", day.code, temperature, rain,
					windDirection(place, "" + dayOfWeek + i), windSpeed(place, "" + dayOfWeek + i)));
		}
		return reply.toString();
	}

	/** The city of CITIES the place names or is nearest to (a point), or -1. */
	private static int knownCity(String place) {
		double[] point = point(place);
		if (point != null) {
			return Derived.nearestCity(point[0], point[1]);
		}
		String name = place.split(",")[0].trim();
		for (int i = 0; i < Derived.CITIES.length; i++) {
			if (Derived.CITIES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** "#lat,lon" as numbers, else null. */
	private static double[] point(String place) {
		if (!place.startsWith("#")) {
			return null;
		}
		String[] parts = place.substring(1).split(",");
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** What the weather is made from: the place's name before any comma, lower case. */
	private String key(String place) {
		int city = knownCity(place);
		return (city >= 0 ? Derived.CITIES[city] : place.split(",")[0].trim()).toLowerCase(Locale.US);
	}
}
