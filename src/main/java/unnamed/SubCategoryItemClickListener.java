/*
 * Handles a tap in a category's sub-category popup. Without a location fix it starts the GPS wait
 * instead. For holy places (category 8), rows 0 to 2 open place ids 0, -1 and -2 directly. For any
 * other category it takes the search term from that category's CategoryStrings array at the tapped
 * row and hands the search to hidePopup as a runnable.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syvetec.android.bebound.MainActivity;

final class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so SubCategorySelectRunnable can reach the fragment.
     */
    final BeFindCategoriesFragment owner;
    private int category;

    SubCategoryItemClickListener(BeFindCategoriesFragment fragment, int category) {
        this.owner = fragment;
        this.category = category;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        if (this.owner.lastLocation != null) {
            // Holy places are opened directly.
            if (this.category == 8) {
                ((MainActivity) this.owner.getActivity()).dismissPopup();
                // The place id is the negated row, so row 1 opens -1. Rows past 2 only close the
                // popup.
                switch (position) {
                    case 0:
                        ((MainActivity) this.owner.getActivity()).showPlaceFragment(0);
                        break;
                    case 1:
                        ((MainActivity) this.owner.getActivity()).showPlaceFragment(-1);
                        break;
                    case 2:
                        ((MainActivity) this.owner.getActivity()).showPlaceFragment(-2);
                        break;
                    default:
                        break;
                }
            } else {
                // Look up the search term for the chosen sub-category.
                String searchFor = "";
                // The row position indexes the category's array directly, so each array needs an
                // entry for every row the sub-category adapter shows.
                switch (this.category) {
                    case 0:
                        searchFor = CategoryStrings.transportNames[position];
                        break;
                    case 1:
                        searchFor = CategoryStrings.serviceNames[position];
                        break;
                    case 2:
                        searchFor = CategoryStrings.entertainmentNames[position];
                        break;
                    case 3:
                        searchFor = CategoryStrings.foodNames[position];
                        break;
                    case 4:
                        searchFor = CategoryStrings.healthNames[position];
                        break;
                    case 7:
                        // Category 7 chooses between two arrays by whether the locale is Arabic.
                        if (AppUtils.isArabicLocale(owner.getActivity())) {
                            searchFor = CategoryStrings.storeNames[position];
                        } else {
                            searchFor = CategoryStrings.storeNamesAlt[position];
                        }
                        break;
                    default:
                        // defaultNames is a list read with get, and it covers every category not
                        // listed above.
                        searchFor = (String) CategoryStrings.defaultNames.get(position);
                        break;
                }
                // The chosen term is captured by the runnable, which calls searchPlaces on the
                // fragment when hidePopup runs it.
                final String finalSearchFor = searchFor;
                ((MainActivity) this.owner.getActivity()).hidePopup(new SubCategorySelectRunnable(this, finalSearchFor));
            }
        } else {
            // Need to launch searching for
            // GPS first.
            this.owner.startGpsSearch();
        }
    }
}
