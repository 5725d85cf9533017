/*
 * Twitter row handler: while Twitter is not connected, a tap leaves configuration through
 * AppUtils.redirectFromConfiguration with its tracking label; afterwards taps do nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.ConfigureActivity;

final class TwitterClickListener implements OnClickListener {

	private ConfigureFragment fragment;
	
	TwitterClickListener(ConfigureFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if(!fragment.twitterConnected) {
			AppUtils.redirectFromConfiguration((ConfigureActivity) fragment.getActivity(), 
					"redirect_twitter_while_configuration");
		}
	}

}
