/*
 * Watches the registration alias field and updates the next-step controls after each edit. The
 * before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchFieldWatcher implements TextWatcher {
    private BeChatRegistrationFragment fragment;

    SearchFieldWatcher(BeChatRegistrationFragment BeChatRegistrationFragment) {
        this.fragment = BeChatRegistrationFragment;
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        // With non-blank text, edit mode keeps the next-step container hidden while registration
        // mode re-evaluates it. With blank text, edit mode hides the container, and both modes
        // then re-evaluate through updateNextStepState.
        if (!fragment.aliasInput.getText().toString().trim().equals("")) {
            if (fragment.isEditMode) {
                fragment.nextStepContainer.setVisibility(View.GONE);
            } else {
                fragment.updateNextStepState();
            }
        } else {
            if (fragment.isEditMode) {
                fragment.nextStepContainer.setVisibility(View.GONE);
            }
            fragment.updateNextStepState();
        }
    }
}
