/*
 * Passed to askConfirmation as the second action by handleRequest; it only hides the fragment's
 * loader.
 */
package unnamed;

final class HeaderFailedRunnable implements Runnable {
	private EmailDetailFragment fragment;
	
	HeaderFailedRunnable(EmailDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.hideLoader();
	}
}
