/*
 * Passed to askConfirmation as the second action by AttachmentsClickListener; when run, it only
 * hides the fragment's loader.
 */
package unnamed;

final class AttachmentFailedRunnable implements Runnable {
	private AttachmentsClickListener clickListener;
	
	AttachmentFailedRunnable(AttachmentsClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void run() {
		clickListener.fragment.hideLoader();
	}
}
