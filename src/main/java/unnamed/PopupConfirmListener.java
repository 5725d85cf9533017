/*
 * Confirm button of the not-connected popup. A user without a stored server id triggers a connect
 * request, and one with an id triggers a mailbox request for that id. The popup is dismissed in
 * both cases.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.User;

final class PopupConfirmListener implements View.OnClickListener {
	private OnboardingFragment fragment;

	PopupConfirmListener(OnboardingFragment paramOnboardingFragment) {
		fragment = paramOnboardingFragment;
	}

	@Override
	public final void onClick(View paramView) {
		User localUser = User.getConnectedUser(fragment.getActivity());
		if ((localUser == null) || (localUser.getUserServerId() == null)) {
			ServerResponseHandler.sendConnectRequest(fragment.getActivity());
		} else {
			ServerResponseHandler.sendMailboxRequest(fragment.getActivity(), localUser.getUserServerId().longValue());
		}

		((MainActivity) fragment.getActivity()).dismissPopup();
	}
}
