/*
 * Shows one stored email, found from the "emailID" argument, and drives the requests that mark it
 * read and fetch its header and content parts. onActivityCreated loads the email and its folder,
 * wires listeners and may queue requests, then showEmailContent picks either partial content with
 * a more button or the full content. Each request is checked the same way: a coverage message if
 * it cannot be sent now, and confirmation runnables if it awaits the user. In handleRequest and
 * loadParts, a request that can go at once raises pendingRequests. onDataReceived counts answers
 * down and reloads the email from the database when the count is one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.EmailAttachment;
import com.syvetec.android.library.bebound.database.Mailfolder;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

public final class EmailDetailFragment extends MailboxMenuFragment {
	
	private TextView contentText;
	private TextView senderText;
	private TextView subjectText;
	private TextView dateText;
	private ImageView attachmentsButton;
	private ImageView moreButton;
	private LinearLayout attachmentsLayout;
	private LinearLayout moreDetailsLayout;
	private LinearLayout loadPartsPopup;
	private TextView detailedSenderText;
	private TextView detailedToText;
	private TextView detailedCcText;
	private TextView detailedDateText;
	private TextView detailedSubjectText;
	/**
	 * Name of the email's folder, compared with "%SENDBOX%", "%SENT%" and "%INBOX%" to choose
	 * which address and how much content to show; it stays null when no email is found.
	 */
	private String folderName;
	/**
	 * Package-visible because the slide animation and touch listeners animate detailedLayout and
	 * switch mainLayout's visibility and listeners, and ToggleDetailsClickListener reads
	 * mainLayout's visibility to choose between sliding out and showing the header.
	 */
	LinearLayout detailedLayout;
	LinearLayout mainLayout;
	/**
	 * A tap on either hidden button slides the detailed header out; their listeners are set when
	 * the slide-in ends and cleared when a slide-out starts.
	 */
	Button hiddenButton;
	Button hiddenButton2;
	
	/**
	 * Null when the argument is missing or no stored email matches, in which case
	 * onActivityCreated leaves the screen; onDataReceived replaces it with a fresh database read.
	 */
	Email email;
	/**
	 * The email's attachments, or null when the email reports no attachment count above zero;
	 * showEmailContent rebuilds it on every call.
	 */
	private ResultList attachments;
	private RelativeLayout replyPopup;
	/**
	 * Set by ToggleDetailsClickListener when it asks for the header, so that onDataReceived opens
	 * the detailed header when a request whose content starts with "m hd" is answered.
	 */
	boolean headerRequested = false;
	/**
	 * Number of dispatched requests still awaiting an answer. handleRequest, loadParts and the
	 * header and part runnables raise it, and every onDataReceived call lowers it.
	 */
	int pendingRequests = 0;
	/**
	 * Set by AttachmentClickListener on each attachment tap, together with attachmentTask.
	 */
	ProgressDialog progressDialog;
	AttachmentDownloadTask attachmentTask;
	
	private boolean isSendboxFolder() {
		// Calling equals on the literal keeps a null folderName from throwing; it simply counts as
		// another folder.
		return "%SENDBOX%".equals(folderName);
	}
	private boolean isSentFolder() {
		return "%SENT%".equals(folderName);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_bemail_detail, parent, false);
		
		return view;
	}
	
	@Override
	public final int getHeaderTextRes() {
		return R.drawable.mail_transferer_dossier;
	}
	@Override
	public final String getHeaderSubtitle(Context context) {
		// Uppercased with the default locale, as is the description below.
		return context.getString(R.string.mail_reply_subtitle).toUpperCase();
	}
	@Override
	public final String getHeaderDescription(Context context) {
		return context.getString(R.string.mail_forward_subtitle).toUpperCase();
	}
	
	@Override
	public final void fillMenuItems(ArrayList items) {
		super.fillMenuItems(items);
	}
	
	@Override
	public final void onMenuItemClicked(MenuEntry item) {
		// Menu entry 5 trashes the shown email and entry 6 archives it, then the screen closes;
		// with no email, or with any other id, the parent class handles the click.
		if (item.id == 5 && email != null) {
			EmailModule.trashEmail(getActivity(), email.getEmailId());
			goBack();
		} else if (item.id == 6 && email != null) {
			EmailModule.archiveEmail(getActivity(), email.getEmailId());
			goBack();
		} else {
			super.onMenuItemClicked(item);
		}
	}
	
	@Override
	public final int getHeaderIconRes() {
		return R.drawable.mail_repondre;
	}
	@Override
	public final void onShown() {
		// The reply popup is inflated and wired on the first show, then reused on later calls.
		if (replyPopup == null) {
			replyPopup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_mail_reply_to_all, null);
			replyPopup.findViewById(R.id.bt_mail_popup_reply_reply).setOnClickListener(new ReplyClickListener2(this));
			replyPopup.findViewById(R.id.bt_mail_popup_reply_repply_to_all).setOnClickListener(new ReplyAllClickListener(this));
		}
		((MainActivity) getActivity()).showPopup(replyPopup);
	}
	
	@Override
	public final void onHidden() {
		// Opens a new email fragment that carries this email's id under "emailForward"; email must
		// be non-null here, because getEmailId is called on it directly.
		AbstractMainActivity activity = (MainActivity) getActivity();
		final long emailId = email.getEmailId();
		
		FocusableMailFragment emailFragment = AbstractMainActivity.createEmailFragment();
		Bundle arguments = new Bundle();
		arguments.putLong("emailForward", emailId);
		emailFragment.setArguments(arguments);
		
		activity.showFragment2(emailFragment);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		
		Bundle bundle = getArguments();
		// Without the argument or a matching email, email stays null, and the end of this method
		// shows an error toast and goes back.
		if (bundle != null && bundle.containsKey("emailID")) {
			// On recupere l'ID
			long emailID = bundle.getLong("emailID");
			
			// On recherche l'email
			email = Email.findEmailWithEmailId(getActivity(), emailID);
			
			// On recherche le dossier
			if (email != null) {
				// The folder lookup must find a folder, since getMailfolderName is called on the
				// result directly.
				Mailfolder folder = Mailfolder.findMailfolderWithMailfolderId(getActivity(), email.getEmailMailfolderId());
				folderName = folder.getMailfolderName();
			}
		}
		
		// Label du loader modal
		setLoaderText(getString(R.string.mail_detail_loader));
		
		// Recuperation des elements
		attachmentsButton = (ImageView) findViewById2(R.id.bt_mail_detail_attachments);
		moreButton = (ImageView) findViewById2(R.id.bt_mail_detail_more);
		contentText = (TextView) findViewById2(R.id.lbl_mail_detail_content);
		senderText = (TextView) findViewById2(R.id.lbl_mail_detail_sender);
		subjectText = (TextView) findViewById2(R.id.lbl_mail_detail_object);
		dateText = (TextView) findViewById2(R.id.lbl_mail_detail_date);
		attachmentsLayout = (LinearLayout) findViewById2(R.id.list_mail_detail_attachments);
		moreDetailsLayout = (LinearLayout) findViewById2(R.id.layoutMoreDetails);
		findViewById2(R.id.scroll_details);
		detailedLayout = (LinearLayout) findViewById2(R.id.layout_main_detailed);
		detailedToText = (TextView) findViewById2(R.id.lbl_detailed_to_data);
		detailedCcText = (TextView) findViewById2(R.id.lbl_detailed_cc_data);
		detailedDateText = (TextView) findViewById2(R.id.lbl_detailed_date_data);
		detailedSubjectText = (TextView) findViewById2(R.id.lbl_detailed_object_data);
		detailedSenderText = (TextView) findViewById2(R.id.lbl_detailed_sender_data);
		mainLayout = (LinearLayout) findViewById2(R.id.layout_main);
		hiddenButton = (Button) findViewById2(R.id.lbl_hiden_button);
		hiddenButton2 = (Button) findViewById2(R.id.lbl_hiden_button2);
		
		// Click de la lecture de la suite du message
		moreButton.setOnClickListener(new MoreClickListener(this));
		
		// On marque l'email comme lu si c'n'a pas deja ete fait
		if (email != null && !(email.getEmailHasBeenFullyDownloaded() != null && email.getEmailHasBeenFullyDownloaded())) {
			if (AppUtils.isAutoDownloadEnabled(getActivity())) {
				handleRequest(EmailModule.markEmailAsRead(getActivity(), email.getEmailId()));
				handleRequest(EmailModule.downloadEmailHeader(getActivity(), email.getEmailId()));
				email.setEmailHasBeenFullyDownloaded(true);
				DatabaseManager.getEntityManager(getActivity()).persist(email);
			} else if (!(email.getEmailLastPartLoaded() != null && email.getEmailLastPartLoaded() != 0)) {
				handleRequest(EmailModule.markEmailAsRead(getActivity(), email.getEmailId()));
				email.setEmailHasBeenFullyDownloaded(false);
				DatabaseManager.getEntityManager(getActivity()).persist(email);
			}
		}
		// Click sur les pieces jointes
		attachmentsButton.setOnClickListener(new AttachmentsClickListener(this));
		
		// Click sur more details
		moreDetailsLayout.setOnClickListener(new ToggleDetailsClickListener(this));
		
		// Runs after all views are found and listeners set, so a found email can fill the subtitle
		// and content at once.
		if (email == null) {
			showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
			goBack();
		} else {
			((MainActivity) getActivity()).setSubtitle(email.getEmailSubjectToDisplay());
			showEmailContent();
		}
	}
	
	/**
	 * Shared decision for a request built by EmailModule. If it cannot be sent now, the coverage
	 * message shows and the loader hides. If it awaits confirmation, HeaderRequestRunnable counts
	 * it once dispatched. Otherwise it is counted here right away.
	 */
	void handleRequest(Request request) {
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				askConfirmation(new HeaderRequestRunnable(this, request), new HeaderFailedRunnable(this));
			} else {
				pendingRequests++;
				showLoader();
			}
		} else {
			showCoverageMessage(getActivity(), request);
			// {{{ Alert informant que la requête ne peut pas être envoyée }}} //
			hideLoader();
		}
	}
	
	/**
	 * In the send box and sent folders, the recipient replaces the sender and the full content is
	 * shown. In the inbox, partLoaded is the last part loaded, with null taken as 0; in other
	 * folders it is -1.
	 */
	private void showEmailContent() {
		String tmp;
		
		if (isSendboxFolder() || isSentFolder()) {
			tmp = email.getEmailTo();
		} else {
			tmp = email.getEmailSenderToDisplay();
		}
		
		// A null sender or a bare "@" falls back to the no-sender text.
		senderText.setText((tmp == null || tmp.equals("@") ? getString(R.string.mail_no_sender) : tmp));
		
		tmp = email.getEmailSubjectToDisplay();
		subjectText.setText((tmp == null || tmp.equals("") ? getString(R.string.mail_no_subject) : tmp));
		
		dateText.setText(AppUtils.formatDate(email.getEmailDate(), getActivity()));
		
		short partLoaded;
		if ("%INBOX%".equals(folderName)) {
			partLoaded = email.getEmailLastPartLoaded() != null ? email.getEmailLastPartLoaded().shortValue() : 0;
		} else {
			partLoaded = -1;
		}
		if (email.getEmailAttachmentsNumber() != null && email.getEmailAttachmentsNumber() > 0) {
			attachments = email.findEmailAttachments();
		} else {
			attachments = null;
		}
		
		// Partial view is used when the part count is unknown, or when partLoaded does not exceed
		// a non-zero part count. For example, 2 of 4 parts loaded gives the partial view, while 5
		// of 4, or a part count of 0, gives the full content.
		if (!isSendboxFolder() && !isSentFolder() && (email.getEmailPartNumber() == null || partLoaded <= email.getEmailPartNumber() && email.getEmailPartNumber() != 0)) {
			// Some content is already stored, so it is shown marked as truncated with "[...]" and
			// the more button is offered.
			if (partLoaded > 0) {
				contentText.setText(email.getEmailContentToDisplay() + " \n[...] ");
				if (email.getEmailAttachmentsNumber() != null && email.getEmailAttachmentsNumber() > 0) {
					AppUtils.fadeIn(attachmentsButton, 0L);
				}
				hideLoader();
				AppUtils.fadeIn(moreButton, 0L);
				if (attachments != null && attachments.size() > 0) {
					showAttachments();
				} else {
					AppUtils.hideView(attachmentsLayout);
				}
			} else {
				// Nothing is loaded yet (0, or -1 outside the inbox), so the more button hides and
				// the part choice opens at once.
				AppUtils.fadeOut(moreButton, 0L);
				showPartLoadOptions();
			}
		} else {
			tmp = email.getEmailContentToDisplay();
			contentText.setText((tmp == null || tmp.equals("") ? getString(R.string.mail_no_content) : tmp));
			
			if (email.getEmailAttachmentsNumber() != null && email.getEmailAttachmentsNumber() > 0) {
				AppUtils.animateIn(attachmentsButton, null, 0L);
			}
			AppUtils.animateOut(moreButton, null, 0L);
			hideLoader();
			if (attachments != null && attachments.size() > 0) {
				showAttachments();
			} else {
				AppUtils.hideView(attachmentsLayout);
			}
		}
	}
	
	/**
	 * Offers the next content parts. With an unknown part count, a read-mark request is made
	 * instead of offering parts.
	 */
	final void showPartLoadOptions() {
		if (email.getEmailPartNumber() == null) { // nombre de parties inconnu
			// On marque l'email comme lu et on le telecharge pour recuperer le nombre de parties
			showLoader();
			Request request = EmailModule.markEmailAsRead(getActivity(), email.getEmailId());
			// Unlike handleRequest, neither branch here nor ConfirmRequestRunnable5 changes
			// pendingRequests.
			if (request.couldBeSentNow()) {
				if (request.isWaitingUserConfirmation()) {
					askConfirmation(new ConfirmRequestRunnable5(this, request), new ConfirmFailedRunnable(this));
				} else {
					showLoader();
				}
			} else {
				showCoverageMessage(getActivity(), request);
				hideLoader();
			}
		} else if (email.getEmailLastPartLoaded() <= email.getEmailPartNumber()) {
			// On calcul le nombre de parties restantes
			int remaining = email.getEmailPartNumber() + 1 - email.getEmailLastPartLoaded();
			
			// The remaining count includes the last loaded part: 4 parts with 2 loaded gives 4 + 1
			// - 2 = 3. When exactly one is left, it is requested without the popup.
			if (remaining == 1) {
				// S'il n'en reste plus qu'une seule on l'envoie directement
				loadParts(1);
			} else {
				// The popup is inflated and its close button wired once, then reused; its five
				// option labels are reset on every call.
				if (loadPartsPopup == null) {
					loadPartsPopup = (LinearLayout) View.inflate(getActivity(), R.layout.popup_mail_content_part_to_load, null);
					loadPartsPopup.findViewById(R.id.bt_close_popup_load_parts).setOnClickListener(new ClosePopupClickListener(this));
				}
				
				TextView[] loadPartsTxts = new TextView[] {
					(TextView) loadPartsPopup.findViewById(R.id.lbl_mail_part_1),
					(TextView) loadPartsPopup.findViewById(R.id.lbl_mail_part_25),
					(TextView) loadPartsPopup.findViewById(R.id.lbl_mail_part_50),
					(TextView) loadPartsPopup.findViewById(R.id.lbl_mail_part_75),
					(TextView) loadPartsPopup.findViewById(R.id.lbl_mail_part_100),
				};
				
				String partText = getString(R.string.mail_part);
				String creditText = getString(R.string.app_credit);
				
				// All five options are hidden first, so options left over from an earlier, larger
				// remaining count do not stay visible.
				for (int i = 0; i < 5; i++) {
					loadPartsTxts[i].setVisibility(View.GONE);
				}
				
				// S'il est possible de télécharger moins de 5 parties, on ne propose que l'option le permettant
				for (int i = 0; i < (remaining > 5 ? 5 : remaining); i++) {
					// Option i offers i + 1 parts: with 3 remaining, options for 1, 2 and 3 parts
					// appear; with 8 remaining, only 1 to 5 appear.
					int part = i + 1;
					// The label shows the part count and about the same number of credits; "s" is
					// added to the part word above one part, and to the credit word only when
					// AppUtils.usesPluralCredits also agrees.
					loadPartsTxts[i].setText(part + " " + partText + (part > 1 ? "s" : "") + " ( ~ " + part + " " + creditText + (part > 1 && AppUtils.usesPluralCredits(getActivity()) ? "s" : "") + ")");
					loadPartsTxts[i].setVisibility(View.VISIBLE);
					loadPartsTxts[i].setOnClickListener(new PartOptionClickListener(this, part));
				}
				
				((MainActivity) getActivity()).showPopup(loadPartsPopup);
			}
		} else {
			// The last loaded part is already past the part count, so there is nothing more to
			// offer.
			AppUtils.hideView(moreButton);
		}
	}
	
	/**
	 * Requests up to five parts, ending at a bound capped at the part count plus one; both the
	 * part count and the last loaded part must be non-null, since they are unboxed. Example: with
	 * a part count of 10, a last loaded part of 3 and a count of 2, first and last are both 5.
	 * With a last loaded part of 9 and a count of 5, first is 14 and last is capped to 11.
	 */
	void loadParts(int count) {
		int maxParts = count > 5 ? 5 : count;
		int first = email.getEmailLastPartLoaded() + maxParts;
		int last = first > email.getEmailPartNumber() + 1 ? email.getEmailPartNumber() + 1 : first;
		
		showLoader();
		// The range sent runs from the last loaded part to last.
		Request request = EmailModule.downloadEmail(getActivity(), email.getEmailId(), email.getEmailLastPartLoaded(), last);
		// Makes the same send, confirm or coverage choice as handleRequest, but with the part
		// runnables.
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				askConfirmation(new PartRequestRunnable(this, request), new PartFailedRunnable(this));
			} else {
				pendingRequests++;
				showLoader();
			}
		} else {
			showCoverageMessage(getActivity(), request);
			hideLoader();
		}
	}
	
	@Override
	public final boolean onDataReceived(ReceivedData receivedData) {
		// Only the answer that arrives when exactly one request is pending refreshes the screen;
		// every call lowers the count and returns true.
		if (pendingRequests == 1) {
			// The email is read again from the database, so showEmailContent works from the stored
			// state rather than the object loaded earlier.
			email = Email.findEmailWithEmailId(getActivity(), email.getEmailId());
			if (receivedData.getReceivedDataStatus() == 0) { //{{{ doit etre OK }}}
				showEmailContent();
				
				// The answered request is looked up by its id; the detailed header opens only when
				// its content starts with "m hd" and the user asked for the header.
				Request request = (Request) DatabaseManager.getEntityManager(getActivity()).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());
				if (new String(request.getRequestContent()).startsWith("m hd") && headerRequested) {
					showDetailedHeader();
				}
			} else {
				// On any non-zero status, an error toast appears and the more button is shown
				// again.
				Toast.makeText(getActivity(), R.string.unknown_error_occured, Toast.LENGTH_SHORT).show();
				AppUtils.showView(moreButton);
			}
			hideLoader();
			pendingRequests--;
		} else {
			pendingRequests --;
		}
		return true;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Old rows are removed first, so repeated refreshes do not duplicate them. Each attachment
	 * gets an inflated row with its name and its own AttachmentClickListener, and the finished
	 * list takes the place of the attachments button. Callers only reach this method when
	 * attachments is non-empty.
	 */
	private void showAttachments() {
		attachmentsLayout.removeAllViews();
		for (int i = 0; i < attachments.size(); i++) {
			EmailAttachment attachment = (EmailAttachment) attachments.get(i);
			LinearLayout attachmentLayout = (LinearLayout) View.inflate(getActivity(), R.layout.item_bemail_attachment, null);
			
			((TextView) attachmentLayout.findViewById(R.id.lbl_attachment_name)).setText(attachment.getEmailAttachmentName());
			
			AppUtils.styleView(attachmentLayout);
			
			attachmentLayout.setOnClickListener(new AttachmentClickListener(this, attachment));
			
			attachmentsLayout.addView(attachmentLayout);
		}
		
		AppUtils.showView(attachmentsLayout);
		AppUtils.hideView(attachmentsButton);
	}
	
	/**
	 * Slides the detailed header in and fills it; SlideInAnimationListener sets up the controls
	 * that dismiss it once the animation ends. Comma-separated sender, to and cc lists get "; "
	 * separators, so "a,b" becomes "a; b", and missing values fall back to placeholder strings.
	 */
	final void showDetailedHeader() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lateral_down_in);
		
		animation.setAnimationListener(new SlideInAnimationListener(this));
		detailedLayout.startAnimation(animation);
		
		mainLayout.setVisibility(View.VISIBLE);
		
		// {{{ Affichage du Header }}}
		//recuperation du HEADER de l'email
		String subject = email.getEmailSubject() != null ? email.getEmailSubject() : email.getEmailSubjectExtract();
		
		detailedSenderText.setText(
				(email.getEmailSender() != null ? email.getEmailSender() : getResources().getString(R.string.mail_no_sender))
				.replace(",", "; ")
		);
		
		detailedToText.setText(
				(email.getEmailTo() != null ? email.getEmailTo() : getResources().getString(R.string.mail_empty))
				.replace(",", "; ")
		);
		
		detailedCcText.setText(
				(email.getEmailCc() != null ? email.getEmailCc() : getResources().getString(R.string.mail_empty))
				.replace(",", "; ")
		);
		
		detailedDateText.setText(AppUtils.formatDetailedDate(email.getEmailDate(), getActivity()));
		detailedSubjectText.setText(subject != null ? subject : getResources().getString(R.string.mail_empty));
	}
}
