package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

/**
 * General settings: the app language and the version information.
 */
public final class GeneralSettingsFragment extends AbstractStateHolder {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings_general, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setSubtitle(getString(R.string.settings_general));

		findView(R.id.rlt_settings_language).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showFragment2(new SettingsLanguageFragment());
			}
		});
		findView(R.id.rlt_settings_information).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showFragment2(new SettingsInformationFragment());
			}
		});
	}
}
