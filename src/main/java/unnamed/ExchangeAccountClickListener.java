/*
 * On a tap, asks the host MainActivity to open mailbox setup in new-mailbox mode, with no
 * connectivity check, unlike the form-based account listeners.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ExchangeAccountClickListener implements View.OnClickListener {
	
	private AddAccountFragment owner;

	ExchangeAccountClickListener(AddAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MainActivity parentActivity = (MainActivity) owner.getActivity();
		parentActivity.showMailboxSetup(AddMailboxFragment.MODE_NEW);
	}
}
