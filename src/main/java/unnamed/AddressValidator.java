/*
 * Checks text typed into a recipient field: empty text is rejected with a long toast naming the
 * text, and fixText replaces any rejected text with an empty string.
 */
package unnamed;

import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.be.djezzy.R;

final class AddressValidator implements AutoCompleteTextView.Validator {
	private ComposeFragment fragment;

	AddressValidator(ComposeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isValid(CharSequence text) {
		boolean isNotEmpty = AppUtils.isNotEmpty(text);
		if (!isNotEmpty) {
			fragment.showToastText(fragment.getString(R.string.mail_new_message_not_mail_address_info) + " " + text, Toast.LENGTH_LONG);
		}
		return isNotEmpty;
	}

	@Override
	public CharSequence fixText(CharSequence invalidText) {
		return "";
	}
}
