/*
 * Scrolls the mail list so the stored position sits at the top edge of the list with zero offset.
 */
package unnamed;

final class ScrollToPositionTask implements Runnable {
	
	private MailListFragment owner;
	
	private int position;

	ScrollToPositionTask(MailListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		owner.emailListView.setSelectionFromTop(position, 0);
	}
}
