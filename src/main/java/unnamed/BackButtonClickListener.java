/*
 * Forwards a click to the hosting MainActivity's onBackPressed. showSubCategoryPopup attaches it
 * to the popup's close button, so closing goes through the activity's back handling.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class BackButtonClickListener implements View.OnClickListener {
    private BeFindCategoriesFragment owner;

    BackButtonClickListener(BeFindCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        ((MainActivity) this.owner.getActivity()).onBackPressed();
    }
}
