/*
 * Re-arms the save button on every change to the email field: it enables the button and binds a
 * fresh save handler, replacing either wait-toast handler.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.be.djezzy.R;

final class AccountEmailWatcher implements TextWatcher {
	private AddMailAccountFragment fragment;

	AccountEmailWatcher(AddMailAccountFragment ctx) {
		fragment = ctx;
	}
	
	/**
	 * This also fires when code sets the text, such as when an address found at sign-in fills the
	 * field.
	 */
	public final void afterTextChanged(Editable s) {
		fragment.findViewById2(R.id.bt_settings_add_gmail_account_save).setEnabled(true);
		fragment.findViewById2(R.id.bt_settings_add_gmail_account_save).setOnClickListener(new SaveAccountClickListener(fragment));
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
