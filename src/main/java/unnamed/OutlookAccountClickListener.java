/*
 * On a tap, opens the account form with accountType 2 if the device is online; otherwise it shows
 * a no-connection popup whose label lists several provider names.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class OutlookAccountClickListener implements View.OnClickListener {
	
	private AddAccountFragment owner;

	OutlookAccountClickListener(AddAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The connection check runs before any fragment is built, so an offline tap never creates
		// a form.
		if (AppUtils.hasInternetConnection(owner.getActivity())) {
			MainActivity parentActivity = (MainActivity) owner.getActivity();
			AddMailAccountFragment fragment = new AddMailAccountFragment();
			
			Bundle arguments = new Bundle();
			arguments.putInt("accountType", 2);
			
			fragment.setArguments(arguments);
			parentActivity.showFragment2(fragment);
		} else {	
			GenericNoConnectionPopup popup = new GenericNoConnectionPopup(
					owner, "Hotmail, Livemail, Outlook...");
			popup.show();
		}
	}
}
