/*
 * Passed to askConfirmation as the second action by loadParts; it only hides the fragment's
 * loader.
 */
package unnamed;

final class PartFailedRunnable implements Runnable {
	private EmailDetailFragment fragment;
	
	PartFailedRunnable(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.hideLoader();
	}
}
