/*
 * Hides the compose fragment's loader when run; processRequest passes it to confirmThen.
 */
package unnamed;

final class ReloadRunnable3 implements Runnable {
	private ComposeFragment fragment;

	ReloadRunnable3(ComposeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hideLoader();
	}
}
