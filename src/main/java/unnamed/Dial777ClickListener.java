/*
 * Click handler for the first support phone button; opens the dialler with 777 filled in through
 * SupportFragment.dialNumber.
 */
package unnamed;

import android.view.View;

final class Dial777ClickListener implements View.OnClickListener {
	private SupportFragment owner;

	Dial777ClickListener(SupportFragment supportFragment) {
		owner = supportFragment;
	}

	@Override
	public final void onClick(View view) {
		SupportFragment.dialNumber(owner.getActivity(), "777");
	}
}
