/*
 * Facebook row handler on the configuration checklist. While not connected, a tap logs an event
 * and starts MainActivity with connectFacebookForResult under request code 1.
 * ConfigureFragment.onActivityResult marks Facebook done when that code returns RESULT_OK.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.MainActivity;

final class FriendsClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	FriendsClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if(!fragment.facebookConnected) {
			AppUtils.trackEvent(fragment.getActivity(),
				"redirect_friends_while_configuration");
		Intent ret = new Intent(fragment.getActivity(),
				MainActivity.class);
		ret.putExtra("connectFacebookForResult", true);
		fragment.startActivityForResult(ret, 1);
		}
	}

}
