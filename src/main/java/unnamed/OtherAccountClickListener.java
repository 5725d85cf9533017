/*
 * On a tap, asks the host MainActivity to open mailbox setup, passing AddMailboxFragment.MODE_EDIT
 * rather than the MODE_NEW used by the Exchange and Yahoo listeners.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class OtherAccountClickListener implements View.OnClickListener {
	
	private AddAccountFragment owner;

	OtherAccountClickListener(AddAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MainActivity parentActivity = (MainActivity) owner.getActivity();
		parentActivity.showMailboxSetup(AddMailboxFragment.MODE_EDIT);
	}
}
