/*
 * Update-button handler on the profile page. It logs an analytics event and calls
 * submitRegistration without validating the form itself.
 */
package unnamed;

import android.view.View;

final class UpdateProfileClickListener implements View.OnClickListener {
    private BeChatRegistrationFragment fragment;

    UpdateProfileClickListener(BeChatRegistrationFragment BeChatRegistrationFragment) {
        this.fragment = BeChatRegistrationFragment;
    }

    public final void onClick(View view) {
        AppUtils.trackEvent(fragment.getActivity(), "Be-Chat  - click on \"mettre a jour\" profile page");
        fragment.submitRegistration();
    }
}
