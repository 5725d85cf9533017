/*
 * Passed to askConfirmation as the second action by showPartLoadOptions; it only hides the
 * fragment's loader.
 */
package unnamed;

final class ConfirmFailedRunnable implements Runnable {
	private EmailDetailFragment fragment;
	
	ConfirmFailedRunnable(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.hideLoader();
	}
}
