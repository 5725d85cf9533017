/*
 * Runs the mail compose screen for a new message, a reply, a reply to all, a forward or a reopened
 * draft, picking the mode from the fragment arguments. The send button goes through
 * SendClickListener3 to sendMail, which validates the fields, may open a confirmation popup that
 * calls sendMail again, builds a Request through EmailModule and passes it to processRequest.
 * Answers arrive in onDataReceived, which closes the screen after a successful send. Leaving goes
 * through isNavigationEnabled, which discards or saves a draft. The small listeners here read and
 * write the package-visible fields sendEmptyConfirmed, dontShowAgain, saveDraftPopup, preferences
 * and confirmMailboxId.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.ui.CompatListView;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;
import java.util.List;

/**
 * Écran de composition d'un email (nouveau message, réponse, transfert ou brouillon).
 */
public class FocusableMailFragment extends MailboxMenuFragment {
    
    /** The Constant focusColorListener. */
    protected static final View.OnFocusChangeListener focusColorListener = new FocusColorListener();

    /** The reply email. */
    protected Email replyEmail;

    /** The forward email. */
    protected Email forwardEmail;
    
    /** The draft email. */
    protected Email draftEmail;
    
    /** The reply to all. */
    protected boolean replyToAll;

    /** The old mail preview. */
    private TextView oldMailPreview;
    
    /** The compose field. */
    protected EditText composeField;
    
    /** The subject field. */
    protected EditText subjectField;
    
    /** The send label. */
    protected TextView sendLabel;
    
    /** The prefilled recipient. */
    protected String prefilledRecipient;
    
    /** The prefilled subject. */
    protected String prefilledSubject;

    /** The send empty confirmed. */
    protected boolean sendEmptyConfirmed;

    /** The mailbox of the last send, which the empty-subject or empty-body confirmation sends from. */
    long confirmMailboxId;
    
    /** The save draft popup. */
    RelativeLayout saveDraftPopup;
    
    /** The confirm popup. */
    private RelativeLayout confirmPopup;
    
    /** The preferences. */
    SharedPreferences preferences;
    
    /** The to field. */
	private EditText toField;
	
	/** The cc field. */
	private EditText ccField;
	
	/** The reply header button. */
	private Button replyHeaderButton;
	
	/** The prefilled share text. */
	private String prefilledShareText;
	
	/** The dont show again. */
	boolean dontShowAgain;
	
	@Override
	public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params; the child views are
        // looked up later, in onActivityCreated.
        return inflater.inflate(R.layout.fragment_bemail_new_mail, container, false);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded first because the send listener and the save-draft listeners read this field
		// later.
		preferences = getPreferences("BeboundPreferences", 0);
	    
	    toField = (EditText) findViewById(R.id.txt_new_mail_to);
	    ccField = (EditText) findViewById(R.id.txt_new_mail_cc_cci);
	    composeField = (EditText) findViewById(R.id.txt_new_mail_compose);
	    subjectField = (EditText) findViewById(R.id.txt_new_mail_object);
	    oldMailPreview = (TextView) findViewById(R.id.lbl_preview_old_mail);
	    sendLabel = (TextView) findViewById(R.id.lbl_mail_send_button);
	    replyHeaderButton = (Button) findViewById(R.id.lbl_mail_send_header_request);
	    
	    Bundle args = getArguments();
	    if (args != null) {
	    	// A reply needs both keys, and the branches exclude each other, so reply wins over
	    	// forward and forward wins over draft when several keys are present.
	    	if (args.containsKey("emailReply") && args.containsKey("emailReplyToAll")) {
				replyEmail = Email.findEmailWithEmailId(getActivity(), args.getLong("emailReply"));
				replyToAll = args.getBoolean("emailReplyToAll");
			} else if (args.containsKey("emailForward")) {
				forwardEmail = Email.findEmailWithEmailId(getActivity(), args.getLong("emailForward"));
			} else if (args.containsKey("emailDraft")) {
				draftEmail = Email.findEmailWithEmailId(getActivity(), args.getLong("emailDraft"));
			}
			// These three extras apply in every mode and are written at the end of this method, so
			// they override reply or draft filling; for example, emailSubject sent along with
			// emailReply replaces the "RE: " subject.
			if (args.containsKey("emailSubject")) prefilledSubject = args.getString("emailSubject");
			if (args.containsKey("emailRecipient")) prefilledRecipient = args.getString("emailRecipient");
			if (args.containsKey("emailShareText")) prefilledShareText = args.getString("emailShareText");
	    }

	    // The quoted text is for display only, so it never takes focus.
	    oldMailPreview.setFocusable(false);
	    if (hasReplyEmail()) {
	    	if (replyToAll) {
	    		((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_reply_to_all_subtitle));
		    	sendLabel.setText(getString(R.string.mail_reply_to_all_subtitle));
		    	// Reply-to-all needs the stored header. Without it, To is hidden with INVISIBLE,
		    	// which keeps its space, and Cc is removed with GONE, until ResendListener's
		    	// download lets fillReplyFields show them again.
		    	if (replyEmail.getEmailHasHeaderBeenDownloaded()) {
		    		//La réponse peut se faire à tous, les champs sont prérempli.
		    		fillReplyFields();
		    	}  else {
		    		//L'entête doit être téléchargée au préalable pur répondre à tous.
		    		replyHeaderButton.setVisibility(View.VISIBLE);
		    		replyHeaderButton.setOnClickListener(new ResendListener(this));
		    		toField.setVisibility(View.INVISIBLE);
		    		ccField.setVisibility(View.GONE);
		    	}
	    	} else {
	    		((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_reply_subtitle));
		    	sendLabel.setText(getString(R.string.mail_reply_subtitle));
		    	
		    	//Vous pouvez répondre directement, le champ destinataire est prérempli
		    	toField.setText(replyEmail.getEmailSenderToDisplay());
	    	}
	    	
	    	//Le champ objet est prérempli sur une réponse.
	    	subjectField.setText("RE: " + replyEmail.getEmailSubjectToDisplay());
	    	// With sender S the preview reads "S " + mail_said + " : \n " + content; a null sender
	    	// uses the mail_i_said text instead.
	    	String preview = (replyEmail.getEmailSenderToDisplay() != null) 
                    ? (replyEmail.getEmailSenderToDisplay() + " " + getString(R.string.mail_said)) 
                    : getString(R.string.mail_i_said);
	    	oldMailPreview.setText(preview + " : \n " + replyEmail.getEmailContentToDisplay());
	    } else if (hasForwardEmail()) {
	    		((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_forward_subtitle));
		    	sendLabel.setText(getString(R.string.mail_forward_subtitle));
		    	subjectField.setText("RE : " + forwardEmail.getEmailSubjectToDisplay());
		    	String preview = (forwardEmail.getEmailSenderToDisplay() != null) 
						? (forwardEmail.getEmailSenderToDisplay() + " " + getString(R.string.mail_said)) 
						: getString(R.string.mail_i_said);
		    	oldMailPreview.setText(preview + " : \n " + forwardEmail.getEmailContentToDisplay());
	    } else {
	    		((MainActivity) getActivity()).setSubtitle(getString(R.string.mail_new_message_subtitle));
	    		sendLabel.setText(getString(R.string.mail_new_message_send));
	    		// New messages and drafts have nothing to quote, so the separator and the preview
	    		// are hidden.
	    		AppUtils.hideView(findViewById(R.id.separator_new_mail_4), 0L);
	    		AppUtils.hideView(oldMailPreview, 0L);
	    		if (hasDraftEmail()) {
		    		toField.setText(draftEmail.getEmailTo());
		    		ccField.setText(draftEmail.getEmailCc());
		    		composeField.setText(draftEmail.getEmailContent());
		    		subjectField.setText(draftEmail.getEmailSubjectToDisplay());
	    		}
	    }
	    	hideLoader();
		setLoaderText(getString(R.string.mail_detail_loader));
		
		findViewById(R.id.bt_mail_send).setOnClickListener(new SendClickListener3(this));
		
		// The root view takes focus so that no text field starts focused; the focus listeners are
		// attached after this, so this step does not fire them.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		
		// All four fields share one static listener, which holds no state and swaps the hint
		// colour on each focus change.
		toField.setOnFocusChangeListener(focusColorListener);
		ccField.setOnFocusChangeListener(focusColorListener);
		composeField.setOnFocusChangeListener(focusColorListener);
		subjectField.setOnFocusChangeListener(focusColorListener);
		
		if (prefilledRecipient != null) toField.setText(prefilledRecipient);
		if (prefilledSubject != null) subjectField.setText(prefilledSubject);
		if (prefilledShareText != null) composeField.setText(prefilledShareText);
	}

	/**
	 * Format addresses.
	 *
	 * @param addresses the addresses
	 * @return the string
	 */
	protected static String formatAddresses(String addresses) {
		if (addresses != null) {
			// Only one leading space is removed, then each comma becomes "; ". For example, " a,b"
			// gives "a; b". A null input gives an empty string.
			if (addresses.startsWith(" ")) addresses = addresses.replaceFirst(" ", "");
			addresses = addresses.replaceAll(",", "; ");
			return addresses;
		} else return "";
	}

	/**
	 * Process request.
	 *
	 * @param request the request
	 */
	void processRequest(Request request) {
		// There are three outcomes. If the request is sendable and awaits user confirmation, a
		// two-choice dialog opens: confirm dispatches and shows the loader, the other choice hides
		// it. If it is sendable with no confirmation needed, the loader is shown. If it is not
		// sendable, the coverage message appears and the loader that sendMail showed is hidden.
		boolean couldBeSentNow = request.couldBeSentNow();
		if (couldBeSentNow) {
			if (request.isWaitingUserConfirmation()) {
		        show2choiceDialog(
	        			new SendConfirmRunnable2(this, request), 
	        			new RefreshRunnable4(this));	
			} else showLoader();
		} else {
			showCoverageMessage(getActivity(), request);
			hideLoader();
		}
	}

	/**
	 * Gets the reply recipients.
	 *
	 * @return the reply recipients
	 */
	protected final String getReplyRecipients() {
		// Sender and original To are joined with "; " before formatting. sendMail compares the
		// result with the To field to tell whether the user edited the recipients.
		return ComposeFragment.formatAddresses(replyEmail.getEmailSender() + "; " + replyEmail.getEmailTo());
	}
	
	/**
	 * Checks for reply email.
	 *
	 * @return true, if successful
	 */
	protected final boolean hasReplyEmail() {
		return replyEmail != null;
	}
	
	/**
	 * Checks for forward email.
	 *
	 * @return true, if successful
	 */
	protected final boolean hasForwardEmail() {
		return forwardEmail != null;
	}
	
	/**
	 * Checks for draft email.
	 *
	 * @return true, if successful
	 */
	protected final boolean hasDraftEmail() {
		return draftEmail != null;
	}
	
	@Override
	public final boolean onDataReceived(ReceivedData data) {
    	// The request is reloaded by the id carried in the received data. Its content bytes,
    	// decoded with the default charset, begin with a module code that picks the handling.
    	final Request request = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneById(data.getReceivedDataRequestId());
		String moduleCode = new String(request.getRequestContent());
		// For "m hd" the reply email is read again from the database and the reply fields are
		// refilled from it. The label reset and the success handling below are skipped.
		if (moduleCode.startsWith("m hd")) {
			replyEmail = Email.findEmailWithEmailId(getActivity(), replyEmail.getEmailId());
			fillReplyFields();
			hideLoader();
		} else {
	    	// Otherwise the sending text that sendMail put on the send label is replaced by the
	    	// mode's own label, as chosen in onActivityCreated.
	    	if (hasReplyEmail()) {
	    		if (replyToAll) {
			    	sendLabel.setText(getString(R.string.mail_reply_to_all_subtitle));
		    	} else {
			    	sendLabel.setText(getString(R.string.mail_reply_subtitle));
		    	}
	    	} else if (hasForwardEmail()) {
		    	sendLabel.setText(getString(R.string.mail_forward_subtitle));
	    	} else sendLabel.setText(getString(R.string.mail_new_message_send));
	    	hideLoader();
			// A mail counts as sent only when status 0 comes with one of the four send codes; then
			// a toast shows and the screen closes. Any other code or status leaves the screen
			// open.
			if (data.getReceivedDataStatus() == 0) {
				if (moduleCode.startsWith("m snd") ||
						moduleCode.startsWith("m fw") ||
						moduleCode.startsWith("m rep") ||
						moduleCode.startsWith("m ra")) {
					Toast.makeText(getActivity(), R.string.mail_send_success, Toast.LENGTH_LONG).show();
	                closeFragment();
				}
			}
		}
		// Every path ends by delegating to the parent's onDataReceived and returns its result.
		return super.onDataReceived(data);
	}
	
	/**
	 * Fill reply fields.
	 */
	private void fillReplyFields() {
		// Undoes the header-missing layout from onActivityCreated: the header button goes away and
		// To and Cc become visible again before they are filled.
		replyHeaderButton.setVisibility(View.GONE);
		if (toField.getVisibility() != View.VISIBLE) toField.setVisibility(View.VISIBLE);
		if (ccField.getVisibility() != View.VISIBLE) ccField.setVisibility(View.VISIBLE);
		toField.setText(getReplyRecipients());
		ccField.setText(formatAddresses(replyEmail.getEmailCc()));
	}
	
	/**
	 * Send mail.
	 *
	 * @param mailboxId the mailbox id
	 */
	protected void sendMail(long mailboxId) {
		// Stored first so the confirm button in showConfirmPopup can run this method again with
		// the same mailbox.
		confirmMailboxId = mailboxId;
		hideKeyboard(toField);
		hideKeyboard(composeField);
		hideKeyboard(subjectField);
		hideKeyboard(ccField);
		hideKeyboard(toField);
    	// Recipients are parsed into arrays. Subject and body are trimmed, so text made only of
    	// whitespace counts as empty.
    	final String to[] = splitRecipients(toField);
		final String cc[] = splitRecipients(ccField);
		final String subject = subjectField.getText().toString().trim();
		final String body = composeField.getText().toString().trim();
		// The checks run in order and the first match ends the call: a send already in progress
		// (loader shown), then a body over EmailModule's limit, then the reply, forward or
		// new-message rules.
		if (isLoaderShown()) {
			showToastRes(R.string.mail_send_wait, Toast.LENGTH_SHORT);
		} else if (!EmailModule.isWithinMaxLength(getActivity(), body)) {
			final RelativeLayout popup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_error, null);
			final TextView errorMessage = (TextView) popup.findViewById(R.id.error_message);
			// The message is formatted with the trimmed body length and
			// EmailModule.getMaxLength(), both as strings.
			errorMessage.setText(String.format(getString(R.string.mail_error_length), String.valueOf(body.length()), String.valueOf(EmailModule.getMaxLength())));
			popup.findViewById(R.id.bt_error_confirm).setOnClickListener(new ErrorPopupCloseListener(this));
			((MainActivity) getActivity()).showPopup(popup);
		} else if (hasReplyEmail()) {
			// A reply skips the recipient check and only asks about an empty subject; an empty
			// body is sent without asking. sendEmptyConfirmed, set by the confirm popup, skips the
			// question.
			if (!subject.trim().equals("") || sendEmptyConfirmed) {
				setLoaderText(getString(R.string.mail_send_loading) + " " + toField.getText().toString());
				showLoader();
				String[] toNew = to;
				String[] ccNew = cc;
				final String replyRecipients = getReplyRecipients();
				final String replyCc = ComposeFragment.formatAddresses(replyEmail.getEmailCc());
				// When the To or Cc text still equals the prefilled reply addresses, ignoring
				// case, null is passed instead of the parsed array. Any edit sends the parsed
				// array instead.
				if (toField != null && replyRecipients != null && replyRecipients.equalsIgnoreCase(toField.getText().toString())) toNew = null;
				if (ccField != null && replyCc != null && replyCc.equalsIgnoreCase(ccField.getText().toString())) ccNew = null;
				// The subject argument is the untrimmed field text, not the trimmed copy used for
				// the check above.
				final Request request = EmailModule.replyToEmail(getActivity(), replyEmail.getEmailId(), subjectField.getText().toString(), body, replyToAll, toNew, ccNew, null);
				processRequest(request);
			} else showConfirmPopup(true, false);
		} else if (hasForwardEmail()) {
			// A forward needs at least one recipient and, unless confirmed, a subject; an empty
			// body is allowed.
			if (to.length == 0) {
				showToastRes(R.string.mail_send_no_recipient, Toast.LENGTH_SHORT);
			} else if (!subject.trim().equals("") || sendEmptyConfirmed) {
				final String toString = AppUtils.join(to, ",");
				setLoaderText(getString(R.string.mail_send_loading) + " " + toField.getText().toString());
				showLoader();
				// The recipient arrays are joined again with commas, so typing "a; b" in To sends
				// "a,b".
				final Request request = EmailModule.forwardEmail(getActivity(), forwardEmail.getEmailId(), toString, AppUtils.join(cc, ","), "", body);
				processRequest(request);
			} else {
				showConfirmPopup(true, false);
			}
		} else if (to.length == 0) {
			showToastRes(R.string.mail_send_no_recipient, Toast.LENGTH_SHORT);
		} else if ((subject.equals("") || body.equals("")) && !sendEmptyConfirmed) {
			showConfirmPopup(subject.equals(""), body.equals(""));
		} else if (mailboxId == -1) {
			showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
		} else {
			final String toString = AppUtils.join(to, ",");
			setLoaderText(getString(R.string.mail_send_loading) + " " + toString);
			showLoader();
			if (hasForwardEmail()) {
				sendLabel.setText(getString(R.string.email_forwarding));
			} else if (hasReplyEmail() || replyToAll) {
				sendLabel.setText(getString(R.string.email_replying));
			} else sendLabel.setText(getString(R.string.email_sending));
			final Request request = EmailModule.sendEmail(getActivity(), mailboxId, toString, AppUtils.join(cc, ","), "", subject, body);
			processRequest(request);
		}
	}
	
	/**
	 * Show confirm popup.
	 *
	 * @param subject the subject
	 * @param body the body
	 */
	protected final void showConfirmPopup(boolean subject, boolean body) {
		// Inflated once and reused; the listeners are set again on each call. Confirm re-runs
		// sendMail from the mailbox already picked, with the empty checks skipped.
		if (confirmPopup == null) confirmPopup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_mail_confirm, null);
		confirmPopup.findViewById(R.id.bt_mail_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before the rerun so the empty-field checks in sendMail let the send
						// through; CancelConfirmListener sets it back to false.
						sendEmptyConfirmed = true;
						((MainActivity) getActivity()).dismissPopup();
						sendMail(confirmMailboxId);
					}
				});
		confirmPopup.findViewById(R.id.bt_mail_cancel).setOnClickListener(
				new CancelConfirmListener(this));
		final TextView confirmText = (TextView) confirmPopup.findViewById(R.id.lbl_mail_popup_confirm);
		// If both are empty, the text is "without content and subject"; if only the subject is
		// empty, it is "without subject". If only the body is empty, the default "without content"
		// text stays.
		int resId = R.string.email_send_mail_without_content;
		if (subject && body) resId = R.string.email_send_mail_without_content_and_subject;
		else if (subject) resId = R.string.email_send_mail_without_subject;
		confirmText.setText(resId);
		((MainActivity) getActivity()).showPopup(confirmPopup);
	}

	@Override
	public final boolean isNavigationEnabled() {
		// mailSaveAsDraft holds the remembered choice. A value of 1, stored by No with the
		// checkbox ticked, closes without saving. A value of 2, stored by Yes with the checkbox
		// ticked, saves straight away. Any other value, including the default 0, asks with the
		// popup.
		int saveAsDraft = preferences.getInt("mailSaveAsDraft", 0);
		if (saveAsDraft == 1) {
			closeFragment();
		} else if (saveAsDraft == 2) {
			saveDraftChooseMailbox();
		} else {
			// The popup and its three listeners are built once and reused on later exits, so the
			// checkbox state carries over through dontShowAgain.
			if (saveDraftPopup == null) {
				saveDraftPopup = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_mail_save_draft, null);
				saveDraftPopup.findViewById(R.id.bt_mail_popup_save_draft_yes).setOnClickListener(new SaveDraftYesListener(this));
				saveDraftPopup.findViewById(R.id.bt_mail_popup_save_draft_no).setOnClickListener(new SaveDraftNoListener(this));
				saveDraftPopup.findViewById(R.id.layout_checkbox_dont_show_again_mail).setOnClickListener(new DontShowAgainListener(this));
			}
			((MainActivity) getActivity()).showPopup(saveDraftPopup);
		}
		// Returns true on every path shown.
		return true;
	}
	
	/**
	 * Save draft choose mailbox.
	 */
	final void saveDraftChooseMailbox() {
		final SharedPreferences pref = getPreferences("BeboundPreferences", 0);
		// -2 means no default mailbox, the same default SendClickListener3 reads; a stored id is
		// used directly.
		long mailboxId = pref.getLong("mailboxID", -2);
		if (mailboxId == -2) {
			final ResultList mailboxes = Mailbox.findAllMailbox(getActivity());
			// With one mailbox there is nothing to choose. Zero or several mailboxes open the
			// chooser, whose taps go to DraftMailboxClickListener.
			if (mailboxes.size() == 1) {
				saveDraftToMailbox(((Mailbox) mailboxes.get(0)).getMailboxId());
			} else {
				final View popup = View.inflate(getActivity(), R.layout.popup_mail_choose_mailbox, null);
				((TextView) popup.findViewById(R.id.lbl_popup_mail_choose_mailbox_subtitle)).setText(R.string.mail_popup_choose_mailbox_draft);
				final CompatListView codePostalListView = (CompatListView) popup.findViewById(R.id.list_popup_choose_sender);
		    	new MailboxListAdapter(mailboxes, codePostalListView);
		    	codePostalListView.setOnItemClickListener(new DraftMailboxClickListener(this, mailboxes));
		    	popup.findViewById(R.id.bt_close_popup_choose_sender).setOnClickListener(new DraftPopupCloseListener(this));
		    	((MainActivity) getActivity()).showPopup(popup);
			}
		} else saveDraftToMailbox(mailboxId);
	}
	
	/**
	 * Save draft to mailbox.
	 *
	 * @param mailboxId the mailbox id
	 */
	void saveDraftToMailbox(long mailboxId) {
		// An opened draft is updated under its own id; otherwise a new draft is created. The field
		// texts are saved untrimmed, and the fragment closes after the toast.
		if (hasDraftEmail()) {
			EmailModule.saveDraft(
					getActivity(), 
					draftEmail.getEmailId(),
					mailboxId, 
					toField.getText().toString(), 
					ccField.getText().toString(), 
					subjectField.getText().toString(), 
					composeField.getText().toString());
		} else {
			EmailModule.createDraft(
					getActivity(), 
					mailboxId, 
					toField.getText().toString(), 
					ccField.getText().toString(), 
					subjectField.getText().toString(), 
					composeField.getText().toString());
		}
		Toast.makeText(getActivity(), R.string.mail_save_draft, Toast.LENGTH_LONG).show();
		closeFragment();
	}
	
	/**
	 * Split recipients.
	 *
	 * @param field the field
	 * @return the string[]
	 */
	private static String[] splitRecipients(EditText field) {
		// Example: "a; b," is trimmed and loses its one trailing comma or semicolon. It is then
		// split on each comma, space, semicolon or pipe into "a", "", "b". Each piece is trimmed
		// and kept only when AppUtils.isNotEmpty accepts it. Blank input returns an empty array,
		// which sendMail treats as having no recipient.
		final String value = field.getText().toString().trim();
    	String[] to;
    	if (value.equals("")) to = new String[0];
        else {
        	String temp = value;
        	if (value.endsWith(",") || value.endsWith(";")) temp = value.substring(0, value.length() - 1);
        	final String tab[] = temp.split("[,| |;]");
        	List<String> finalList = new ArrayList<String>();
        	String temp2;
			for (String s : tab) {
        		temp2 = s.trim();
        		if (AppUtils.isNotEmpty(temp2))
        			finalList.add(temp2);
        	}
        	to = new String[finalList.size()];
        	for (int i = 0; i < finalList.size(); i++) {
        		to[i] = finalList.get(i);
        	}
        }
		return to;
	}
}
