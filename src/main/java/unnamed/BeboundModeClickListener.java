/*
 * Handles clicks on the mode row by asking the hosting activity, cast to MainActivity, to show a
 * new BeboundModeFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class BeboundModeClickListener implements View.OnClickListener {
	
	private AbstractSettingsFragment fragment;

	BeboundModeClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment2(new BeboundModeFragment());
	}
}
