// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answer to the place search of unnamed/PlaceFinder, "x s lat,lon radius type": one line
 * per place, "name;address,city;lat,lon", each within the radius of the point. The places are made
 * from the point and the type (not real ones); the city is the nearest of a few Algerian cities.
 */
public class PlacesModule implements Module {

	static final String[] STREETS = { "Rue Didouche Mourad", "Boulevard Zighoud Youcef", "Rue Larbi Ben M'hidi", "Avenue Ali Khodja",
			"Rue Hassiba Ben Bouali", "Boulevard Mohamed V", "Rue Abane Ramdane", "Avenue Pasteur" };

	/** One place found. */
	public static final class Place {
		public final String name, address, city;
		public final double latitude, longitude;

		Place(String name, String address, String city, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	/** The places of a type around a point, nearest first. */
	public List<Place> places(double latitude, double longitude, int radius, String type) {
		String key = String.format(Locale.US, "%.4f,%.4f,%s", latitude, longitude, type.toLowerCase(Locale.US));
		int count = Derived.number(key, "count", 2, 5);
		String city = Derived.CITIES[Derived.nearestCity(latitude, longitude)];
		String label = type.length() == 0 ? "Place" : Character.toUpperCase(type.charAt(0)) + type.substring(1).replace('_', ' ');
		List<Place> places = new ArrayList<Place>();
		for (int i = 0; i < count; i++) {
			// spread over the radius, never on its edge
			double distance = radius * (i + 1) / (count + 1.0);
			double bearing = Math.toRadians(Derived.number(key, "bearing" + i, 0, 359));
			double lat = latitude + distance * Math.cos(bearing) / 111320.0;
			double lon = longitude + distance * Math.sin(bearing) / (111320.0 * Math.cos(Math.toRadians(latitude)));
			String street = Derived.pick(STREETS, key, "street" + i);
			places.add(new Place(label + " " + street.substring(street.indexOf(' ') + 1), Derived.number(key, "number" + i, 1, 120) + " " + street,
					city, lat, lon));
		}
		return places;
	}

	@Override
	public Answer answer(String requestContent) {
		String[] parts = requestContent.split(" ", 5);
		String[] point = parts.length == 5 ? parts[2].split(",") : new String[0];
		if (point.length != 2 || !parts[3].matches("[0-9]+")) {
			return Answer.error(Answer.REFUSED);
		}
		double latitude, longitude;
		try {
			latitude = Double.parseDouble(point[0]);
			longitude = Double.parseDouble(point[1]);
		} catch (NumberFormatException e) {
			return Answer.error(Answer.REFUSED);
		}
		StringBuilder reply = new StringBuilder();
		for (Place place : places(latitude, longitude, Integer.parseInt(parts[3]), parts[4].trim())) {
			reply.append(String.format(Locale.US, "%s;%s,%s;%.6f,%.6f\n", place.name, place.address, place.city, place.latitude, place.longitude));
		}
		return Answer.ok(reply.toString());
	}
}
