/*
 * Switches the password field between masked and visible text on each tap of the toggle image. It
 * also updates the icon and content description so they offer the opposite action.
 */
package unnamed;

import android.text.InputType;
import android.view.View;

import com.be.djezzy.R;

final class PasswordToggleListener implements View.OnClickListener {

    private AddMailboxFragment fragment;

    PasswordToggleListener(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact masked type counts as hidden; any other input type, including masked text
        // with extra flags, is set back to masked on the tap.
        if (fragment.passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            fragment.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            fragment.passwordToggle.setImageResource(R.drawable.bt_hide_password);
            fragment.passwordToggle.setContentDescription(v.getContext().getString(R.string.mail_hide));
        } else {
            fragment.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fragment.passwordToggle.setImageResource(R.drawable.bt_display_password);
            fragment.passwordToggle.setContentDescription(v.getContext().getString(R.string.mail_show));
        }
    }
}
