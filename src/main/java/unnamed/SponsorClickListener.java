/*
 * Handles clicks on the sponsor row by asking the hosting activity, cast to MainActivity, to show
 * a new SettingsSponsorFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class SponsorClickListener implements View.OnClickListener {
	
	private AbstractSettingsFragment fragment;

	SponsorClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment2(new SettingsSponsorFragment());
	}
}
