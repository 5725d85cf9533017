/*
 * Runs the mail compose screen. Once the activity exists, both recipient fields get a watcher,
 * tokenizer, validator and suggestion list, and are then filled from a reply, a draft or prefilled
 * values. On send, the fields are parsed into address arrays and the body length is checked. The
 * reply, forward or new-mail path then builds a Request through EmailModule and hands it to
 * processRequest. tokenSeparator is shared state: RecipientTextWatcher writes it and
 * ComposeTokenizer reads it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Request;
import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

public final class ComposeFragment extends FocusableMailFragment {
	private RecipientEditTextView toRecipients;
	private RecipientEditTextView ccRecipients;
	/**
	 * Separator appended after a completed token. It starts as a comma and becomes whichever of
	 * ',' or ';' the user last typed as a single character.
	 */
	char tokenSeparator = ',';

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemail_new_mail, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		toRecipients = (RecipientEditTextView) findViewById(R.id.txt_new_mail_to);
		ccRecipients = (RecipientEditTextView) findViewById(R.id.txt_new_mail_cc_cci);
		// Both fields are set up before any text is placed in them, so the setText calls below
		// already go through the attached watcher.
		setupRecipientView(toRecipients);
		setupRecipientView(ccRecipients);
		if (hasReplyEmail()) {
			if (replyToAll) {
			    // For reply-all, the fields can only be filled once the original mail's header is
			    // downloaded; until then both are made invisible, which keeps their layout space.
			    if (replyEmail.getEmailHasHeaderBeenDownloaded()) {
			        toRecipients.setText(getReplyRecipients());
	                ccRecipients.setText(formatAddresses(replyEmail.getEmailCc()));
			    } else {
			        toRecipients.setVisibility(View.INVISIBLE);
			        ccRecipients.setVisibility(View.INVISIBLE);
			    }
			} else {
				toRecipients.setText(replyEmail.getEmailSenderToDisplay());
			}
		} else if (!hasForwardEmail() && hasDraftEmail()) {
			toRecipients.setText(draftEmail.getEmailTo());
			ccRecipients.setText(draftEmail.getEmailCc());
		}
		toRecipients.setOnFocusChangeListener(focusColorListener);
		ccRecipients.setOnFocusChangeListener(focusColorListener);
		// Applied last, so a prefilled recipient replaces any To text set from a reply or draft
		// above.
		if (prefilledRecipient != null) {
			toRecipients.setText(prefilledRecipient);
		}
		if (prefilledSubject != null) {
			subjectField.setText(prefilledSubject);
		}
	}

	@Override
	protected final void sendMail(long currentEmailId) {
		// The id is stored before any branch, so it is kept even when sending stops at a toast or
		// popup.
		confirmMailboxId = currentEmailId;
		hideKeyboard((EditText) toRecipients);
		hideKeyboard(composeField);
		hideKeyboard(subjectField);
		hideKeyboard((EditText) ccRecipients);
		if (isLoaderShown()) {
			showToastRes(R.string.mail_send_wait, Toast.LENGTH_SHORT);
		} else {
    		String[] to = parseRecipients(toRecipients);
    		String[] cc = parseRecipients(ccRecipients);
    		String subject = subjectField.getText().toString().trim();
    		String body = composeField.getText().toString().trim();
    		// A body over EmailModule's maximum length opens an error popup that shows the actual
    		// and maximum lengths; its button only dismisses the popup.
    		if (!EmailModule.isWithinMaxLength(getActivity(), body)) {
    			RelativeLayout popup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_error, null);
    			((TextView) popup.findViewById(R.id.error_message)).setText(String.format(getString(R.string.mail_error_length), String.valueOf(body.length()), String.valueOf(EmailModule.getMaxLength())));
    			popup.findViewById(R.id.bt_error_confirm).setOnClickListener(new ErrorConfirmClickListener2(this));
    			((MainActivity) getActivity()).showPopup(popup);
    		} else if (hasReplyEmail()) {
    			// A reply needs confirmation only for an empty subject; the second argument tells
    			// the popup that the body is not the problem.
    			if (subject.trim().equals("") && !sendEmptyConfirmed) {
    				showConfirmPopup(true, false);
    			} else {
    			    setLoaderText(getString(R.string.mail_send_loading) + " " + toRecipients.getText().toString());
		            showLoader();
    			    // The original reply recipients are rebuilt here so they can be compared,
    			    // ignoring case, with what the fields now hold.
    			    String replyTo = getReplyRecipients();
                    String replyCc = formatAddresses(replyEmail.getEmailCc());
                    // Recipients left unchanged from the original mail are passed as null
                    if (toRecipients != null && replyTo != null && replyTo.equalsIgnoreCase(toRecipients.getText().toString())) {
                        to = null;
                    }
                    if (ccRecipients != null && replyCc != null && replyCc.equalsIgnoreCase(ccRecipients.getText().toString())) {
                        cc = null;
                    }
                    processRequest(EmailModule.replyToEmail(getActivity(), replyEmail.getEmailId(), subjectField.getText().toString(), body, replyToAll, to, cc, null));
    			}
    		} else if (hasForwardEmail()) {
    			// A forward needs at least one To address; cc may be empty.
    			if (to.length == 0) {
    				showToastRes(R.string.mail_send_no_recipient, Toast.LENGTH_SHORT);
    			} else if (subject.trim().equals("") && !sendEmptyConfirmed) {
    				showConfirmPopup(true, false);
    			} else {
    				String toStr = AppUtils.join(to, ",");
    				setLoaderText(getString(R.string.mail_send_loading) + " " + toRecipients.getText().toString());
    		        showLoader();
    				processRequest(EmailModule.forwardEmail(getActivity(), forwardEmail.getEmailId(), toStr, AppUtils.join(cc, ","), "", body));
    			}
    		} else if (to.length == 0) {
    			showToastRes(R.string.mail_send_no_recipient, Toast.LENGTH_SHORT);
    		} else if (subject.equals("") || body.equals("")) {
    			if (sendEmptyConfirmed) {
    				// An id of -1 is reported as an unknown error instead of being sent.
    				if (currentEmailId != -1) {
    					String toStr = AppUtils.join(to, ",");
    					// The loader text here lists the parsed addresses joined by commas, while
    					// the reply and forward paths show the raw To field.
    					setLoaderText(getString(R.string.mail_send_loading) + " " + toStr);
    			        showLoader();
    			        if (hasForwardEmail()) {
    			            sendLabel.setText(getString(R.string.email_forwarding));
    			        } else if (hasReplyEmail() || replyToAll) {
    			            sendLabel.setText(getString(R.string.email_replying));
    			        } else {
    			            sendLabel.setText(getString(R.string.email_sending));
    			        }
    					processRequest(EmailModule.sendEmail(getActivity(), currentEmailId, toStr, AppUtils.join(cc, ","), "", subject, body));
    				} else {
    	                showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
    	            }
    			} else {
    				showConfirmPopup(subject.equals(""), body.equals(""));
    			}
    		} else {
    		    if (currentEmailId != -1) {
                    String toStr = AppUtils.join(to, ",");
                    setLoaderText(getString(R.string.mail_send_loading) + " " + toStr);
    		        showLoader();
                    if (hasForwardEmail()) {
                        sendLabel.setText(getString(R.string.email_forwarding));
                    } else if (hasReplyEmail() || replyToAll) {
                        sendLabel.setText(getString(R.string.email_replying));
                    } else {
                        sendLabel.setText(getString(R.string.email_sending));
                    }
    				processRequest(EmailModule.sendEmail(getActivity(), currentEmailId, toStr, AppUtils.join(cc, ","), "", subject, body));
                } else {
                    showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
                }
    		}
		}
	}
	
	/**
	 * If the request can be sent now and waits for user confirmation, confirmThen gets one
	 * runnable that dispatches the request and shows the loader, and another that only hides the
	 * loader. If it can be sent with no confirmation, only the loader is shown. Otherwise a
	 * coverage message is shown and the loader is hidden.
	 */
	void processRequest(Request request) {
        if (request.couldBeSentNow()) {
            if (request.isWaitingUserConfirmation()) {
                confirmThen(new SendRequestRunnable6(this, request), new ReloadRunnable3(this));
            } else {
                showLoader();
            }
        } else {
            showCoverageMessage(getActivity(), request);
            hideLoader();
        }
    }


	/**
	 * Gives one field its own new watcher, tokenizer and validator. Its suggestion list is built
	 * from the display sender, To and Bcc values of every stored email, split on commas.
	 */
	private void setupRecipientView(RecipientEditTextView recipients) {
		recipients.addTextChangedListener(new RecipientTextWatcher(this));
		recipients.setTokenizer(new ComposeTokenizer(this));
		recipients.setValidator(new AddressValidator(this));
		ArrayList<RecipientEntry> recipientsList = new ArrayList<RecipientEntry>();
		ArrayList<String> blondieList = new ArrayList<String>();
		ResultList<Email> allEmails = Email.findAllEmail(getActivity());
		for(int i = 0; i < allEmails.size(); i++) {
			for(String address : (allEmails.get(i).getEmailSenderToDisplay() + "," + allEmails.get(i).getEmailTo() + "," + allEmails.get(i).getEmailBcc()).split(",")) {
				// blondieList keeps addresses in first-seen order and skips empty and already-seen
				// strings, so an address found in many emails gives one suggestion.
				if (AppUtils.isNotEmpty(address) && !blondieList.contains(address)) {
					blondieList.add(address);
				}
			}
		}
		for(String address : blondieList) {
			// Each suggestion uses the address as both its display name and its destination.
			recipientsList.add(RecipientEntry.constructGeneratedEntry(address, address, true));
		}
		RecipientAdapter2 adapter = new RecipientAdapter2(this, getActivity(), 10, 0, recipientsList);
		recipients.setAdapter(adapter);
	}


	private static String[] parseRecipients(RecipientEditTextView recipients) {
		String rawRecipients = recipients.getText().toString().trim();
		String[] result;
		if (rawRecipients.equals("")) {
			result = new String[0];
		} else {
			if (rawRecipients.endsWith(",") || rawRecipients.endsWith(";")) {
				rawRecipients = rawRecipients.substring(0, rawRecipients.length() - 1);
			}
			String [] tempResult = rawRecipients.split("," );
			AppUtils.logDebug("TEST", "TEXT = " + rawRecipients + " AND LENGTH = " + tempResult.length);
			ArrayList<String> resultList = new ArrayList<String>();
			for (String address : tempResult) {
				if (AppUtils.isNotEmpty(address) && !address.contains("<")) {
					resultList.add(address);
				} else if (address.contains("<")) {
					// Take the address out of "Name <address>"
					address = address.substring(address.indexOf("<") + 1, address.length() - 1);
					if (AppUtils.isNotEmpty(address)) {
						resultList.add(address);
					}
				}
			}
			result = new String[resultList.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = resultList.get(i);
			}
		}
		return result;
	}
}
