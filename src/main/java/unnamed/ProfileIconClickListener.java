/*
 * Switches from the form to the avatar grid. It hides the keyboard, the next-step bar and the form
 * scroll, and shows the avatar scroll; selectAvatar reverses these changes.
 */
package unnamed;

import android.view.View;

/**
 * Listener called when user clicks a profile icon and activates the
 * avatar choice screen.
 */
final class ProfileIconClickListener implements View.OnClickListener {

    private BeChatRegistrationFragment fragment;

    ProfileIconClickListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.trackEvent(fragment.getActivity(), "Be-Chat  - click on avatar icon");
        fragment.hideKeyboardIfShown();
        fragment.nextStepLayout.setVisibility(View.GONE);
        fragment.registrationScroll.setVisibility(View.GONE);
        // In edit mode the avatar choice layout stays hidden, so only the scrollable grid is
        // shown.
        if (fragment.isEditMode) {
            fragment.avatarChoiceLayout.setVisibility(View.GONE);
        } else {
            fragment.avatarChoiceLayout.setVisibility(View.VISIBLE);
        }
        fragment.avatarChoiceScroll.setVisibility(View.VISIBLE);
    }
}
