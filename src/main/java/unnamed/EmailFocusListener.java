/*
 * Validates the e-mail field of NewContactFragment when it loses focus. A valid address restores
 * the normal style and checks the e-mail checkbox; an invalid one shows the error style, unchecks
 * the box and shows a toast.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.be.djezzy.R;

final class EmailFocusListener implements View.OnFocusChangeListener {
	private NewContactFragment fragment;

	EmailFocusListener(final NewContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (!hasFocus) {
			if (AppUtils.isValidEmail(fragment.emailField.getText().toString())) {
				fragment.emailField.setBackgroundResource(R.drawable.textfield_default_holo_light);
				fragment.emailField.setTextColor(Color.WHITE);
				fragment.emailCheckBox.setChecked(true);
			} else {
				fragment.emailField.setBackgroundResource(R.drawable.textfield_error);
				fragment.emailField.setTextColor(fragment.getResources().getColor(R.color.color_error));
				fragment.emailCheckBox.setChecked(false);
				fragment.showToastRes(R.string.sos_invalid_emailaddress, 0);
			}
		} else {
			// Regaining focus clears any error styling while the user edits; validation waits
			// until focus leaves again.
			fragment.emailField.setBackgroundResource(R.drawable.textfield_default_holo_light);
			fragment.emailField.setTextColor(Color.WHITE);
		}
	}
}
