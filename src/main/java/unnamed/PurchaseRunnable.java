/*
 * Calls the listener fragment's performPurchase with the listener's stored action.
 */
package unnamed;

final class PurchaseRunnable implements Runnable {
	private PurchaseClickListener listener;

	PurchaseRunnable(PurchaseClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.fragment.performPurchase(listener.action);
	}
}
