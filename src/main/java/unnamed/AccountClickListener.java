/*
 * Handles clicks on the account row by asking the hosting activity, cast to MainActivity, to show
 * a new SettingsMyAccountFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class AccountClickListener implements View.OnClickListener {
	
	private AbstractSettingsFragment fragment;

	AccountClickListener(AbstractSettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).showFragment2(new SettingsMyAccountFragment());
	}
}
