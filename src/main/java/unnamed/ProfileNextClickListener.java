/*
 * Next-button handler on the registration profile step. It validates the alias and avatar, copies
 * the form values into the fragment's fields, and then calls registerUser.
 */
package unnamed;

import android.view.View;

final class ProfileNextClickListener implements View.OnClickListener {
    private BeChatRegistrationFragment fragment;


    ProfileNextClickListener(BeChatRegistrationFragment BeChatRegistrationFragment) {
        this.fragment = BeChatRegistrationFragment;
    }

    public final void onClick(View view) {
        AppUtils.trackEvent(fragment.getActivity(), "Be-Chat  - click on \"suivant\" on profile page");
        fragment.hideKeyboardIfShown();
        // An empty alias or an avatarId of -1 stops here and disables the next button instead of
        // registering.
        if (fragment.aliasInput.getText().toString().equals("") || fragment.avatarId.intValue() == -1) {
            fragment.disableNextButton();
            return;
        }
        fragment.userName = fragment.aliasInput.getText().toString().trim();
        // Age is the spinner position plus 18, so position 0 gives 18 and position 12 gives 30.
        // Gender position 0 is read as male.
        fragment.age = fragment.ageSpinner.getSelectedItemPosition() + 18;
        fragment.isMale = fragment.genderSpinner.getSelectedItemPosition() == 0;
        if (fragment.isMale) {
            AppUtils.trackEvent(fragment.getActivity(), "Be-Chat  - click on homme");
        } else {
            AppUtils.trackEvent(fragment.getActivity(), "Be-Chat  - click on femme");
        }
        fragment.registerUser();
    }
}
