/*
 * Validates the email and mailbox name fields, then sends the add-account request and records its
 * id on the fragment so onDataReceived can recognize the response.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

final class SaveAccountClickListener implements View.OnClickListener {
	final AddMailAccountFragment fragment;
	
	SaveAccountClickListener(AddMailAccountFragment context) {
		fragment = context;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showLoader();
		
		fragment.hideKeyboard(fragment.mailboxNameField);
		
		// Both values are trimmed, so a name of only spaces counts as empty.
		String emailAddress = fragment.emailField.getText().toString().trim();
		String mailboxName = fragment.mailboxNameField.getText().toString().trim();

		boolean emailAddressValid = AppUtils.isValidEmail(emailAddress);
		boolean mailboxNameValid = !mailboxName.equals("");
		
		// Each invalid field is marked, but only one toast is shown, and an email error takes
		// precedence over a name error.
		if (!emailAddressValid) {
			fragment.markFieldError(fragment.emailField);
		}

		if (!mailboxNameValid) {
			fragment.markFieldError(fragment.mailboxNameField);
		}

		if (!emailAddressValid) {
			fragment.showToastRes(R.string.mail_add_mailbox_error_mail_address, Toast.LENGTH_SHORT);
			fragment.hideLoader();
		} else if (!mailboxNameValid) {
			fragment.showToastRes(R.string.mail_add_mailbox_error_mail_mailbox_name, Toast.LENGTH_SHORT);
			fragment.hideLoader();
		} else {
			fragment.showLoader();
			// The display name may be null when no sign-in supplied one.
			Request request = EmailModule.addOAuthAccount(fragment.getActivity(), emailAddress, fragment.accountDisplayName, mailboxName, fragment.accountType);

			// Stored right away, so onDataReceived can match the response.
			fragment.sentRequestId = request.getRequestId();

	        // If the request can be sent now, it asks the user to confirm first when needed, and
	        // otherwise keeps the loader. If it can't be sent now, it shows a coverage message and
	        // stops the loader.
	        if (request.couldBeSentNow()) {
	        	if (request.isWaitingUserConfirmation()) {
	        		fragment.showConfirmation(new RequestConfirmRunnable(fragment, request), new RequestErrorRunnable(fragment));
	        	} else {
	        		fragment.showLoader();
	        	}
	        } else {
	        	fragment.showCoverageMessage(fragment.getActivity(), request);
	        	fragment.hideLoader();
	        }
		}

		// After a click with valid fields, later clicks only show a wait toast until the address is
		// edited again.
		if (emailAddressValid && mailboxNameValid) {
			fragment.findViewById2(R.id.bt_settings_add_gmail_account_save).setOnClickListener(new SaveLoadingToastClickListener(this));
		}
	}
}
