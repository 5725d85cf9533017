/*
 * Runs when the user declines the sync request confirmation; it only hides the loader.
 */
package unnamed;

final class ReceivedRequestErrorRunnable implements Runnable {
	private AddMailAccountFragment fragment;
	
	ReceivedRequestErrorRunnable(AddMailAccountFragment context) {
		fragment = context;
	}
	
	public final void run() {
		fragment.hideLoader();
	}
}
