/*
 * Handles a tap on a category row. It stores the position, then searches directly for lodging (5)
 * or store (6), or opens the sub-category popup for any other row. If no fix is known yet, it
 * starts the GPS wait instead.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private BeFindCategoriesFragment owner;

    CategoryItemClickListener(BeFindCategoriesFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        this.owner.selectedCategory = position;
        if (this.owner.lastLocation != null) {
            if (position == 6 || position == 5) {
                final String type = (position == 6 ? "store" : "lodging");
                this.owner.searchPlaces(type);
            }
            else {
                this.owner.showSubCategoryPopup(position);
            }
        }
        else {
            this.owner.startGpsSearch();
        }
    }
}
