// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

/**
 * The stand-in's data is made from the requests: these give the same numbers and names for the
 * same request text every time.
 */
final class Derived {

	static final String[] FIRST_NAMES = { "Amine", "Yasmine", "Karim", "Nadia", "Sofiane", "Lina", "Walid", "Sarah", "Riad", "Imene" };
	static final String[] LAST_NAMES = { "Benali", "Haddad", "Mansouri", "Belkacem", "Ziani", "Brahimi", "Khelifi", "Djebbar", "Saidi", "Hamdi" };
	static final String[] CITIES = { "Algiers", "Oran", "Constantine", "Annaba", "Blida", "Setif", "Tlemcen", "Bejaia" };
	/** Latitude and longitude of CITIES. */
	static final double[][] CITY_POINTS = { { 36.75, 3.06 }, { 35.70, -0.63 }, { 36.36, 6.61 }, { 36.90, 7.77 }, { 36.47, 2.83 },
			{ 36.19, 5.41 }, { 34.88, -1.32 }, { 36.75, 5.08 } };

	private Derived() {
	}

	/** A stable, non-negative number made from a text. */
	static int hash(String text) {
		int h = 17;
		for (int i = 0; i < text.length(); i++) {
			h = h * 31 + text.charAt(i);
		}
		h ^= h >>> 16;
		h *= 0x45d9f3b;
		h ^= h >>> 16;
		return h & 0x7fffffff;
	}

	/** A number in [min, max] made from a text and a salt. */
	static int number(String text, String salt, int min, int max) {
		return min + hash(text + "|" + salt) % (max - min + 1);
	}

	static String pick(String[] values, String text, String salt) {
		return values[hash(text + "|" + salt) % values.length];
	}

	/** The index in CITIES of the city nearest to the point. */
	static int nearestCity(double latitude, double longitude) {
		int best = 0;
		for (int i = 1; i < CITIES.length; i++) {
			if (distance2(CITY_POINTS[i], latitude, longitude) < distance2(CITY_POINTS[best], latitude, longitude)) {
				best = i;
			}
		}
		return best;
	}

	private static double distance2(double[] point, double latitude, double longitude) {
		double dLat = point[0] - latitude;
		double dLon = (point[1] - longitude) * Math.cos(Math.toRadians(latitude));
		return dLat * dLat + dLon * dLon;
	}

	/** "First Last", made from a text. */
	static String personName(String text) {
		return pick(FIRST_NAMES, text, "first") + " " + pick(LAST_NAMES, text, "last");
	}
}
