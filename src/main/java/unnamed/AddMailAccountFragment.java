/*
 * Screen for adding a mail account of one of several types. It reads the type from its arguments,
 * sets titles, and for types 1 and 2 starts a sign-in whose callbacks fill the email and mailbox
 * name fields. The save click sends an add-account request and stores its id in sentRequestId.
 * onDataReceived matches responses by id, and on success issues a mailbox sync request whose id
 * goes to confirmRequestId. A successful sync response leads to the settings screen, and a shared
 * progress dialog tracks sign-in loading.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

public final class AddMailAccountFragment extends MailboxMenuFragment implements AccountAddListener {
	/**
	 * Built in onActivityCreated and dismissed in onDestroyView.
	 */
	private ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemail_add_gmail, container, false);
	}
	
	/**
	 * Both fields are looked up in onActivityCreated and read by SaveAccountClickListener when
	 * saving.
	 */
	EditText emailField;
	EditText mailboxNameField;
	
	/**
	 * Id of the add-account request, -1 until a valid save; onDataReceived compares each response
	 * with it.
	 */
	long sentRequestId = -1;
	/**
	 * Id of the follow-up mailbox sync request, set only after the add succeeds.
	 */
	private long confirmRequestId = -1;
	/**
	 * Display name from sign-in, sent with the add request; null unless onEmailFound received an
	 * address.
	 */
	String accountDisplayName;
	// 1 = Google, 2 = Microsoft, 3 = Yahoo, anything else = other
	int accountType = -1;
	
	private boolean isGmailAccount() {
		return accountType == 1;
	}
	
	private boolean isMicrosoftAccount() {
		return accountType == 2;
	}
	
	private boolean isYahooAccount() {
		return accountType == 3;
	}

	@Override
	public final void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);

		// Without an accountType argument the value stays -1, which falls through to the last
		// choice of each conditional below.
		if (getArguments() != null && getArguments().containsKey("accountType")) {
			accountType = getArguments().getInt("accountType");
		}
		
		((MainActivity)getActivity()).setSubtitle(getString(
				isGmailAccount() ? R.string.mail_add_gmail_account :
				(isMicrosoftAccount() ? R.string.mail_add_microsoft_account :
				(isYahooAccount() ? R.string.mail_add_yahoo_account : R.string.mail_add_other_account))));

		this.setLoaderText(getString(R.string.mail_welcome));
		emailField = (EditText)findViewById2(R.id.txt_settings_my_account_email_address);
		mailboxNameField = (EditText)findViewById2(R.id.txt_settings_add_mailbox_mailbox_name);
		
		// Any edit enables save and binds the real save handler, replacing the wait-toast handler
		// set below.
		emailField.addTextChangedListener(new AccountEmailWatcher(this));
        ((TextView)findViewById2(R.id.bt_settings_add_gmail_account_save)).setText(
        		isGmailAccount() ? R.string.settings_save_mailbox_gmail :
        			(isMicrosoftAccount() ? R.string.settings_save_mailbox_microsoft :
        				(isYahooAccount() ? R.string.settings_save_mailbox_yahoo : R.string.settings_save_mailbox_gmail)));
		// Tapping the email field starts the Google sign-in again, whatever the account type.
		emailField.setOnClickListener(new EmailFieldClickListener(this));
		
		// Until the email text first changes, the save button only shows a wait toast.
		findViewById2(R.id.bt_settings_add_gmail_account_save).setOnClickListener(new LoadingToastClickListener(this));
		
		this.hideLoader();
		
		// Indeterminate dialog shown by onLoadStarted and finish, and hidden when loading ends or
		// an email is found.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(R.string.loading_title);
		progressDialog.setMessage(getString(R.string.loading_wait));
		progressDialog.setIndeterminate(true);
		
		// Type 1 starts a sign-in run by the activity with this fragment as listener. Type 2 opens
		// an authorization page in a web fragment whose client reports back here. Other types wait
		// for the user to type the address.
		if (this.isGmailAccount()) {
			((MainActivity)getActivity()).startGoogleLogin(this);
		} else if (this.isMicrosoftAccount()) {
			String url = "https://login.live.com/oauth20_authorize.srf?client_id=YOUR_CLIENT_ID&scope=wl.offline_access%20wl.emails%20wl.signin%20wl.imap&response_type=code&redirect_uri=https://login.live.com/oauth20_desktop.srf&display=touch";
			AbstractActivity ctx = (MainActivity)getActivity();
			ctx.showWebFragment(this, url, EmailModule.createOAuthClientAlt(ctx, this));
		}
	}
	
    @Override
    public final boolean onDataReceived(ReceivedData receivedData) {
    	// Responses are routed by request id; one matching neither stored id is only logged before
    	// the base class handles it.
    	if (receivedData.findRequest().getRequestId() == sentRequestId) {
    		short requestStatus = receivedData.getReceivedDataStatus();

	        // Status 0 means the account was added; the last added mailbox is taken as the new one
	        // and synced.
	        if (requestStatus == 0) {
	        	this.showLoader();

	        	Mailbox b = Mailbox.getLastAddedMailbox(this.getActivity());
        	
	        	// The number of mails to fetch comes from preferences, 12 when unset.
	        	Request request = EmailModule.requestMailboxSync(this.getActivity(),
	        			b.getMailboxId(),
	        			getPreferences("BeboundPreferences", Context.MODE_PRIVATE).getInt(
	        					"nbMailToRefresh", 12));
	        	
	        	confirmRequestId = request.getRequestId();

	        	// The same branching as the save click: send now, ask for confirmation first, or
	        	// show the coverage message and stop the loader.
	        	if (request.couldBeSentNow()) {
	        		if (request.isWaitingUserConfirmation()) {
	        			this.showConfirmation(new ReceivedRequestConfirmRunnable(this, request), new ReceivedRequestErrorRunnable(this));
	        		} else {
	        			this.showLoader();
	        		}
	        	} else {
	        		this.showCoverageMessage(getActivity(), request);
	        		this.hideLoader();
	        	}
	        } else {
	        	// The error text is picked by status code, e.g. status 3 reads the string resource
	        	// mail_add_mailbox_error_3.
	        	showToastText(getString(this.getResources().getIdentifier(
		        		"mail_add_mailbox_error_" + requestStatus,
		        		"string", this.getActivity().getPackageName())), Toast.LENGTH_LONG);
			}
    	} else
    	if (receivedData.findRequest().getRequestId() == confirmRequestId) {
            short requestStatus = receivedData.getReceivedDataStatus();
            
            // Navigation happens only while the fragment is visible; a success arriving after it
            // is hidden changes nothing.
            if (requestStatus == 0 && this.isVisible()) {
			    this.openDrawer();
			    this.openDrawer();
			    this.openDrawer();
			    
	        	((MainActivity)getActivity()).popAllBackStack();
	        	((MainActivity)getActivity()).showSettingsFragment();
            }
        } else {
        	AppUtils.log("onRequestResponseReceived", "response received not identify");
        }
    	
    	// The base class sees every response, matched or not.
    	return super.onDataReceived(receivedData);
    }


	@Override
	public final void finish() {
		if (this.isVisible()) {
			progressDialog.show();
			((MainActivity)getActivity()).hideLoadingIndicator();
		}
	}
	
	@Override
	public final void onTokenReceived(String name) {}

	@Override
	public final void onEmailFound(String address, String name) {
		if (this.isVisible()) {
			// A null or empty address counts as a failed sign-in.
			if (address == null || address.equals("")) {
				this.onAuthFailed();
			} else {
				emailField.setText(address);
				mailboxNameField.setText(AppUtils.formatName(address.split("@")[0]));
				this.accountDisplayName = name;
			}
			// The dialog is hidden in both outcomes.
			progressDialog.hide();
		}
	}

	@Override
	public final void onAuthError() {
		if (this.isVisible()) {
			((MainActivity)getActivity()).hideLoadingIndicator();
			this.openDrawer();
		}
	}

	@Override
	public final void onAuthFailed() {
		if (this.isVisible()) {
			showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
			this.openDrawer();
		}
	}
	
	/**
	 * Marks a field invalid by recoloring its text and hint and swapping its background; nothing
	 * here resets it.
	 */
	void markFieldError(EditText field) {
		field.setTextColor(getResources().getColor(R.color.color_error));
		field.setHintTextColor(getResources().getColor(R.color.color_error));
		field.setBackgroundResource(R.drawable.textfield_error);
	}

	@Override
	public final void onLoadStarted() {
		progressDialog.show();
	}

	@Override
	public final void onLoadFinished() {
		progressDialog.hide();
	}

	@Override
	public void onDestroyView() {
		// The null check covers a view destroyed before the dialog was built; dismissing avoids
		// leaking its window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	@Override
	public final boolean isNavigationEnabled() {
		this.onAuthError();
		return true;
	}
}
