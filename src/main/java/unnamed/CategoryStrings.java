package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Place types searched for each Be-Find sub-category ("x s lat,lon radius <type>"). A type T is
 * shown with the string "places_T" and the drawable "places_T_big" (PlaceResultsFragment,
 * SubCategoryAdapter). Indexes are the sub-list positions of each category.
 */
final class CategoryStrings {
	static final String[] transportNames = { "airport", "bus_station", "subway_station", "train_station", "taxi_stand", "car_rental", "gas_station", "parking" };
	static final String[] serviceNames = { "atm", "bank", "post_office", "police", "car_repair", "laundry", "embassy", "local_government_office" };
	static final String[] entertainmentNames = { "movie_theater", "museum", "park", "stadium", "night_club", "amusement_park", "zoo", "library" };
	static final String[] foodNames = { "restaurant", "cafe", "bakery", "bar", "meal_takeaway", "grocery_or_supermarket" };
	static final String[] healthNames = { "hospital", "pharmacy", "doctor", "dentist" };
	/** Places of worship, Arabic locale order. */
	static final String[] storeNames = { "mosque", "church", "synagogue" };
	/** Places of worship, other locales. */
	static final String[] storeNamesAlt = { "church", "mosque", "synagogue" };
	/** Holy places: shown only, rows 0 to 2 open the compass demo targets 0, -1 and -2. */
	static final String[] holyPlaceNames = { "holy_kaaba", "holy_jerusalem", "holy_vatican" };
	static final ArrayList defaultNames = new ArrayList(Arrays.asList("lodging", "store"));

	private CategoryStrings() {
	}

	/**
	 * The table the sub-category popup of a category (PlaceTypeList position) shows.
	 */
	static String[] forCategory(boolean arabicLocale, int category) {
		switch (category) {
			case 0:
				return transportNames;
			case 1:
				return serviceNames;
			case 2:
				return entertainmentNames;
			case 3:
				return foodNames;
			case 4:
				return healthNames;
			case 7:
				return arabicLocale ? storeNames : storeNamesAlt;
			case 8:
				return holyPlaceNames;
			default:
				return (String[]) defaultNames.toArray(new String[defaultNames.size()]);
		}
	}
}
