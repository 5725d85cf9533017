/*
 * Handles clicks on the push row by asking the hosting activity, cast to MainActivity, to show a
 * new SettingsPushFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PushSettingsClickListener implements View.OnClickListener {
	
	private AbstractSettingsFragment fragment;

	PushSettingsClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment2(new SettingsPushFragment());
	}
}
