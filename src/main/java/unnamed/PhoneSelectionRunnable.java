/*
 * Opens the email choice list for the same contact, passing null phones and the owner's phones
 * field as the emails.
 */
package unnamed;

final class PhoneSelectionRunnable implements Runnable {
	private PhoneItemClickListener owner;
	
	PhoneSelectionRunnable(PhoneItemClickListener owner) {
		this.owner = owner;
	}
	
	public void run() {
		ContactDirectoryFragment.showChoicePopup(owner.fragment, owner.contact, null, owner.phones, owner.checker);
	}
}
