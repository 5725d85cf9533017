/*
 * Cancel button of the not-connected popup; it only asks MainActivity to dismiss the popup.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupCancelListener implements View.OnClickListener {
	private OnboardingFragment fragment;

	PopupCancelListener(OnboardingFragment paramOnboardingFragment) {
		fragment = paramOnboardingFragment;
	}

	@Override
	public final void onClick(View paramView) {
		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
