/*
 * Keeps the publish button in step with the text. After every edit the button is enabled only when
 * the text has a non-whitespace character, and it is dimmed to 0.4 alpha otherwise; the other two
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class PostTextWatcher implements TextWatcher {
    private NewPostFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean isEnabled = false;
        // For example, text of three spaces trims to length 0 and leaves publish disabled.
        if (fragment.postEditText != null && fragment.postEditText.getText().toString().trim().length() > 0)
            isEnabled = true;
        fragment.publishButton.setEnabled(isEnabled);
        AppUtils.setAlpha(fragment.publishButton, !isEnabled ? 0.4F : 1.0F);
    }

    PostTextWatcher(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
