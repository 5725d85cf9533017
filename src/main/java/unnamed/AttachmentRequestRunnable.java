/*
 * Passed to askConfirmation as the first action by AttachmentsClickListener. When run, it
 * dispatches the held request through RequestDispatcher and then shows the fragment's loader,
 * reaching the fragment through the listener.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class AttachmentRequestRunnable implements Runnable {
	private AttachmentsClickListener clickListener;
	private Request request;
	
	AttachmentRequestRunnable(AttachmentsClickListener clickListener, Request request) {
		this.clickListener = clickListener;
		this.request = request;
	}
	
	@Override
	public final void run() {
		RequestDispatcher.dispatchRequest(clickListener.fragment.getActivity(), request, true);
		clickListener.fragment.showLoader();
	}
}
