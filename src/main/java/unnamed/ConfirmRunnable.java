/*
 * Calls performPurchase on the listener's fragment with the listener's stored action.
 */
package unnamed;

final class ConfirmRunnable implements Runnable {
	private ConfirmClickListener listener;

	ConfirmRunnable(ConfirmClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.fragment.performPurchase(listener.action);
	}
}
