/*
 * On a tap, opens the account form with accountType 1 when the device has an internet connection;
 * otherwise it shows a no-connection popup labelled with the provider name.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class GoogleAccountClickListener implements View.OnClickListener {
	
	private AddAccountFragment owner;

	GoogleAccountClickListener(AddAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtils.hasInternetConnection(owner.getActivity())) {
			MainActivity parentActivity = (MainActivity) owner.getActivity();
			AddMailAccountFragment fragment = new AddMailAccountFragment();
			
			Bundle arguments = new Bundle();
			// The Outlook listener puts 2 under the same key, so this value is what tells the form
			// the two paths apart.
			arguments.putInt("accountType", 1);
			
			fragment.setArguments(arguments);
			parentActivity.showFragment2(fragment);
		} else {
			GenericNoConnectionPopup popup = new GenericNoConnectionPopup(
					owner, "Gmail");
			popup.show();
		}
	}
}
