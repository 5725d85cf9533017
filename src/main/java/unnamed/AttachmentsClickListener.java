/*
 * Handles a tap on the attachments button. It builds a header download request for the shown
 * email, then uses the request's state to ask for confirmation, keep the loader up, or show a
 * coverage message.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.Request;

final class AttachmentsClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that the two runnables this listener creates can reach the fragment.
	 */
	final EmailDetailFragment fragment;
	
	AttachmentsClickListener(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.showLoader();
		Request request = EmailModule.downloadEmailHeader(fragment.getActivity(), fragment.email.getEmailId());
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				fragment.askConfirmation(new AttachmentRequestRunnable(this, request), new AttachmentFailedRunnable(this));
			} else {
				fragment.showLoader();
			}
		} else {
			fragment.showCoverageMessage(fragment.getActivity(), request);
			fragment.hideLoader();
		}
	}
}
