/*
 * Category keys in display order. The click listeners test positions 5 (lodging), 6 (store) and 8
 * (holy_place), so reordering the list changes what a tap does.
 */
package unnamed;

import java.util.ArrayList;

final class PlaceTypeList extends ArrayList {
    PlaceTypeList(BeFindCategoriesFragment fragment) {
        super();
        this.add("transportation_place");
        this.add("services_place");
        this.add("entertainment_place");
        this.add("food_place");
        this.add("health_place");
        this.add("lodging");
        this.add("store");
        this.add("places_of_worship");
        this.add("holy_place");
    }
}
