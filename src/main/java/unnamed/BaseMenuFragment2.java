/*
 * Abstract menu fragment that uses the default action bar style, colours the loading text from a
 * resource on attach and sets the host's subtitle once the activity exists. Its menu adds one
 * settings entry of id 1 to the parent's entries, and getFragmentClass reports
 * TranslateManager.class.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class BaseMenuFragment2 extends ActivityRunnableFragment {

	public BaseMenuFragment2() {
	}

	@Override
	public final ActionBarConfig createHeaderStyle() {
		return ActionBarConfig.createDefault();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setLoadingTextColor(activity.getResources().getColor(R.color.loading_text_translate));
	}

	/**
	 * Casts the host to MainActivity, so the fragment must be attached to one or a
	 * ClassCastException is thrown.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity)getActivity()).setSubtitle(getString(R.string.translate_first_page_subtitle));	
	}

	@Override
	public final void fillMenuItems(ArrayList items) {
		super.fillMenuItems(items);
		items.add(new MenuEntry(1, getString(R.string.settings), 0));
	}

	@Override
	public final void onMenuItemClicked(MenuEntry menuEntry) {
		super.onMenuItemClicked(menuEntry);
		// Only id 1 has an action, but every entry, unknown ids included, still closes the bottom
		// menu after the switch.
		switch (menuEntry.id) {
		case 1:
			((MainActivity)getActivity()).showSettingsSectionFragment();
			break;
		default:
			break;	
		}
		((MainActivity)getActivity()).closeBottomMenu();
	}
	
	@Override
	public final Class getFragmentClass() {
		return TranslateManager.class;
	}
}
