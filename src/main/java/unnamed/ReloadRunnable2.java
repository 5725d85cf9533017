/*
 * Callback for RefreshRunnable3's closeWithCallback; it calls hideConfirmation on the same
 * conversation with no follow-up runnable.
 */
package unnamed;

final class ReloadRunnable2 implements Runnable {
	private RefreshRunnable3 refreshRunnable;

	ReloadRunnable2(RefreshRunnable3 paramRefreshRunnable3) {
		this.refreshRunnable = paramRefreshRunnable3;
	}

	@Override
	public final void run() {
		refreshRunnable.conversation.hideConfirmation((Runnable) null);
	}
}
