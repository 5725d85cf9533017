/*
 * Starts a download of one email attachment when its row is tapped. It stores a new horizontal
 * progress dialog and a new AttachmentDownloadTask on the owning fragment, so both stay reachable
 * from the fragment.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.syvetec.android.library.bebound.database.EmailAttachment;
import com.syvetec.android.library.bebound.database.User;

final class AttachmentClickListener implements View.OnClickListener {
	private EmailDetailFragment fragment;
	private EmailAttachment attachment;
	
	AttachmentClickListener(EmailDetailFragment fragment, EmailAttachment attachment) {
		this.fragment = fragment;
		this.attachment = attachment;
	}
	
	@Override
	public final void onClick(View attachmentLayout) {
		// Set loader and download
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog.setMessage(attachment.getEmailAttachmentName());
		fragment.progressDialog.setIndeterminate(false);
		// Casting through float and rounding turns the attachment size into the int the dialog
		// needs; for example, a size of 2048 gives a maximum of 2048.
		fragment.progressDialog.setMax(Math.round((float) attachment.getEmailAttachmentSize()));
		fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		fragment.attachmentTask = new AttachmentDownloadTask(fragment, fragment.getActivity(), attachment);
		// The task gets two arguments in order: first the download URL built for the currently
		// connected user, then the attachment name.
		fragment.attachmentTask.execute(attachment.getAttachmentUrl(User.getConnectedUser(fragment.getActivity()), fragment.getActivity()), attachment.getEmailAttachmentName());
	}
}
