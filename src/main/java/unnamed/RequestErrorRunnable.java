/*
 * Runs when the add-account confirmation is declined; it only hides the loader.
 */
package unnamed;

final class RequestErrorRunnable implements Runnable {
	private AddMailAccountFragment fragment;
	RequestErrorRunnable(AddMailAccountFragment context) {
		fragment = context;
	}
	public final void run() {
		fragment.hideLoader();
	}
}
