/*
 * Validates the phone field of NewContactFragment when it loses focus. A valid number restores the
 * normal style and checks the SMS checkbox; an invalid one shows the error style, unchecks the box
 * and shows a toast.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.be.djezzy.R;

final class PhoneFocusListener implements View.OnFocusChangeListener {
	private NewContactFragment fragment;

	PhoneFocusListener(final NewContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (!hasFocus) {
			if (AppUtils.isValidPhoneNumber(fragment.phoneField.getText().toString())) {
				fragment.phoneField.setBackgroundResource(R.drawable.textfield_default_holo_light);
				fragment.phoneField.setTextColor(Color.WHITE);
				fragment.smsCheckBox.setChecked(true);
			} else {
				fragment.phoneField.setBackgroundResource(R.drawable.textfield_error);
				fragment.phoneField.setTextColor(fragment.getResources().getColor(R.color.color_error));
				fragment.smsCheckBox.setChecked(false);
				fragment.showToastRes(R.string.sos_invalid_phonenumber, 0);
			}
		} else {
			// Regaining focus clears any error styling while the user edits; validation waits
			// until focus leaves again.
			fragment.phoneField.setBackgroundResource(R.drawable.textfield_default_holo_light);
			fragment.phoneField.setTextColor(Color.WHITE);
		}
	}
}
