/*
 * Stops the e-mail checkbox of NewContactFragment from staying checked while the e-mail field
 * holds text that AppUtils.isValidEmail rejects.
 */
package unnamed;

import android.widget.CompoundButton;

import com.be.djezzy.R;

final class EmailCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private NewContactFragment fragment;

	EmailCheckedListener(final NewContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Unchecking here fires this listener again with isChecked false, which the guard skips,
		// so there is no loop.
		if (isChecked && !AppUtils.isValidEmail(fragment.emailField.getText().toString())) {
			// uncheck Email and notify
			fragment.emailCheckBox.setChecked(false);
			fragment.showToastRes(R.string.sos_cannot_use_emailaddress, 0);
		}
	}
}
