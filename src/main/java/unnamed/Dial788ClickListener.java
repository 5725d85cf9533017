/*
 * Click handler for the third support phone button; opens the dialler with 788 filled in through
 * SupportFragment.dialNumber.
 */
package unnamed;

import android.view.View;

final class Dial788ClickListener implements View.OnClickListener {
    private SupportFragment owner;

    Dial788ClickListener(SupportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        SupportFragment.dialNumber(this.owner.getActivity(), "788");
    }
}
