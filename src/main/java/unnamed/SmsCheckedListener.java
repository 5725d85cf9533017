/*
 * Stops the SMS checkbox of NewContactFragment from staying checked while the phone field holds
 * text that AppUtils.isValidPhoneNumber rejects.
 */
package unnamed;

import android.widget.CompoundButton;

import com.be.djezzy.R;

final class SmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private NewContactFragment fragment;

	SmsCheckedListener(final NewContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Unchecking here fires this listener again with isChecked false, which the guard skips,
		// so there is no loop.
		if (isChecked && !AppUtils.isValidPhoneNumber(fragment.phoneField.getText().toString())) {
			// uncheck SMS and notify
			fragment.smsCheckBox.setChecked(false);
			fragment.showToastRes(R.string.sos_cannot_use_phonenumber, 0);
		}
	}
}
