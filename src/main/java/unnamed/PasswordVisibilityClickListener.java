/*
 * Toggles the account password field between the input types 129 and 145, swapping the eye
 * button's image and its spoken description to match.
 */
package unnamed;

import android.view.View;

import com.be.djezzy.R;

final class PasswordVisibilityClickListener implements View.OnClickListener {
    private SettingsMyAccountFragment fragment;

    PasswordVisibilityClickListener(SettingsMyAccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {

        // Only an exact 129 moves the field to 145 with the hide image. Any other value, including
        // one the layout set, leads to 129 with the show image.
        if (this.fragment.passwordField.getInputType() == 129){
            fragment.passwordField.setInputType(145);
            fragment.passwordToggleButton.setImageResource(R.drawable.bt_hide_password);
            fragment.passwordToggleButton.setContentDescription(v.getContext().getString(R.string.mail_hide));
        } else {
            fragment.passwordField.setInputType(129);
            fragment.passwordToggleButton.setImageResource(R.drawable.bt_display_password);
            fragment.passwordToggleButton.setContentDescription(v.getContext().getString(R.string.mail_show));
        }
    }
}
