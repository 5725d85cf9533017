/*
 * Fills the settings home list and routes its clicks. It keeps the states that
 * ActionBarConfig.allStates returns, in a fixed order, and opens the MainActivity settings screen
 * that matches the clicked state.
 */
package unnamed;

import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;

import java.util.ArrayList;

public final class SettingsHomeFragment extends AbstractSettingsFragment {

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Logs the screen after the base class has set up the rows and the list.
		AppLog.logScreen(getActivity(), "Settings Screen");
	}

	@Override
	protected final ArrayList createItems() {

		getActivity();

		ArrayList<ActionBarConfig> items = ActionBarConfig.allStates();
		ArrayList<ActionBarConfig> res = new ArrayList<ActionBarConfig>();

		if( items.contains(ActionBarConfig.firstAppState())  ) res.add(ActionBarConfig.firstAppState());
		if( items.contains(ActionBarConfig.secondAppState()) ) res.add(ActionBarConfig.secondAppState());
		if( items.contains(ActionBarConfig.thirdAppState()) ) res.add(ActionBarConfig.thirdAppState());
		if( items.contains(ActionBarConfig.fourthAppState()) ) res.add(ActionBarConfig.fourthAppState());
		if( items.contains(ActionBarConfig.fifthAppState()) ) res.add(ActionBarConfig.fifthAppState());
		if( items.contains(ActionBarConfig.sixthAppState()) ) res.add(ActionBarConfig.sixthAppState());
		if( items.contains(ActionBarConfig.seventhAppState()) ) res.add(ActionBarConfig.seventhAppState());
		if( items.contains(ActionBarConfig.eighthAppState()) ) res.add(ActionBarConfig.eighthAppState());
		if( items.contains(ActionBarConfig.ninthAppState()) ) res.add(ActionBarConfig.ninthAppState());
		if( items.contains(ActionBarConfig.tenthAppState()) ) res.add(ActionBarConfig.tenthAppState());


		return res;
	}

	@Override
	protected final void openSetting(ActionBarConfig item) {
		
		if( item.matches(ActionBarConfig.firstAppState())  )  ((MainActivity) getActivity()).showFirstAppSettings();
		else if( item.matches(ActionBarConfig.secondAppState()) ) ((MainActivity) getActivity()).showSecondAppSettings();
		else if( item.matches(ActionBarConfig.thirdAppState()) )  ((MainActivity) getActivity()).showThirdAppSettings();
		else if( item.matches(ActionBarConfig.fourthAppState()) ) ((MainActivity) getActivity()).showFourthAppSettings();
		else if( item.matches(ActionBarConfig.fifthAppState()) )  ((MainActivity) getActivity()).showFifthAppSettings();
		else if( item.matches(ActionBarConfig.sixthAppState()) )  ((MainActivity) getActivity()).showSixthAppSettings();
		else if( item.matches(ActionBarConfig.seventhAppState()) )  ((MainActivity) getActivity()).showSeventhAppSettings();
		else if( item.matches(ActionBarConfig.eighthAppState()) ) ((MainActivity) getActivity()).showEighthAppSettings();
		else if( item.matches(ActionBarConfig.ninthAppState()) ) ((MainActivity) getActivity()).showNinthAppSettings();
		// not listed by createItems, but still handled
		else if( item.matches(ActionBarConfig.hiddenAppState()) ) ((MainActivity) getActivity()).showHiddenAppSettings();
		else if( item.matches(ActionBarConfig.tenthAppState()) )	 ((MainActivity) getActivity()).showTenthAppSettings();

	}
}
