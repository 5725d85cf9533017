/*
 * Handles clicks on the general row by asking the hosting activity, cast to MainActivity, to show
 * a new GeneralSettingsFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class GeneralSettingsClickListener implements View.OnClickListener {
	
	private AbstractSettingsFragment fragment;

	GeneralSettingsClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment2(new GeneralSettingsFragment());
	}
}
