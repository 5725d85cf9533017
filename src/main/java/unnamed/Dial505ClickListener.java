/*
 * Click handler for the second support phone button; opens the dialler with 505 filled in through
 * SupportFragment.dialNumber.
 */
package unnamed;

import android.view.View;

final class Dial505ClickListener implements View.OnClickListener {

	private SupportFragment owner;

	Dial505ClickListener(SupportFragment supportFragment) {
		owner = supportFragment;
	}

	@Override
	public final void onClick(View view) {
		SupportFragment.dialNumber(owner.getActivity(), "505");
	}
}
