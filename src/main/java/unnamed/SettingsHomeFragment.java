package unnamed;

import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;

import java.util.ArrayList;

/**
 * Home settings screen. It lists up to ten app states in a fixed order and opens each one's
 * settings on MainActivity.
 */
public final class SettingsHomeFragment extends AbstractSettingsFragment {

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Logged after the base class has built the view.
		AppLog.logScreen(getActivity(), "Settings Screen");
	}

	@Override
	protected final ArrayList createItems() {

		getActivity();

		// The order comes from the checks below, not from allStates; any state missing from
		// allStates is left out.
		ArrayList<MenuState> items = MenuState.allStates();
		ArrayList<MenuState> res = new ArrayList<MenuState>();

		if( items.contains(MenuState.firstAppState())  ) res.add(MenuState.firstAppState());
		if( items.contains(MenuState.secondAppState()) ) res.add(MenuState.secondAppState());
		if( items.contains(MenuState.thirdAppState()) ) res.add(MenuState.thirdAppState());
		if( items.contains(MenuState.fourthAppState()) ) res.add(MenuState.fourthAppState());
		if( items.contains(MenuState.fifthAppState()) ) res.add(MenuState.fifthAppState());
		if( items.contains(MenuState.sixthAppState()) ) res.add(MenuState.sixthAppState());
		if( items.contains(MenuState.seventhAppState()) ) res.add(MenuState.seventhAppState());
		if( items.contains(MenuState.eighthAppState()) ) res.add(MenuState.eighthAppState());
		if( items.contains(MenuState.ninthAppState()) ) res.add(MenuState.ninthAppState());
		if( items.contains(MenuState.tenthAppState()) ) res.add(MenuState.tenthAppState());


		return res;
	}

	@Override
	protected final void openSetting(MenuState item) {
		
		if( item.matches(MenuState.firstAppState())  )  ((MainActivity) getActivity()).showFirstAppSettings();
		else if( item.matches(MenuState.secondAppState()) ) ((MainActivity) getActivity()).showSecondAppSettings();
		else if( item.matches(MenuState.thirdAppState()) )  ((MainActivity) getActivity()).showThirdAppSettings();
		else if( item.matches(MenuState.fourthAppState()) ) ((MainActivity) getActivity()).showFourthAppSettings();
		else if( item.matches(MenuState.fifthAppState()) )  ((MainActivity) getActivity()).showFifthAppSettings();
		else if( item.matches(MenuState.sixthAppState()) )  ((MainActivity) getActivity()).showSixthAppSettings();
		else if( item.matches(MenuState.seventhAppState()) )  ((MainActivity) getActivity()).showSeventhAppSettings();
		else if( item.matches(MenuState.eighthAppState()) ) ((MainActivity) getActivity()).showEighthAppSettings();
		else if( item.matches(MenuState.ninthAppState()) ) ((MainActivity) getActivity()).showNinthAppSettings();
		// not listed by createItems, but still handled
		else if( item.matches(MenuState.hiddenAppState()) ) ((MainActivity) getActivity()).showHiddenAppSettings();
		else if( item.matches(MenuState.tenthAppState()) )	 ((MainActivity) getActivity()).showTenthAppSettings();

	}
}
