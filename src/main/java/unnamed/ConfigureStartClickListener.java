/*
 * Start button handler of the first configuration screen: a tap asks the hosting ConfigureActivity
 * to move to the next step; the cast assumes that host.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.syvetec.android.bebound.ConfigureActivity;

final class ConfigureStartClickListener implements OnClickListener {

	private ConfigureBeginFragment fragment;
	
	ConfigureStartClickListener(ConfigureBeginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		((ConfigureActivity) fragment.getActivity()).advanceConfiguration();
	}

}
