/*
 * Base for tabbed fragments that use the menu header style and add one Settings entry to the
 * bottom menu. onActivityCreated applies the header after the superclass setup. Choosing the entry
 * with id 1 records a tracking event and opens the sport teams screen, and every menu click closes
 * the bottom menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class MenuTabFragment extends NullSafeRunnableFragment {
	@Override
	public final ActionBarConfig createHeaderStyle() {
		return ActionBarConfig.menuHeader();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Subclasses override this to supply their layout; returning null here leaves the fragment
		// with no view.
		return null;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		applyHeaderStyle();
	}

	@Override
	public final void fillMenuItems(final ArrayList<MenuEntry> items) {
		super.fillMenuItems(items);
		AppUtils.trackEvent(getActivity(), "Be-Foot - Click on Menu icon");
		// Id 1 here must match the case handled in onMenuItemClicked.
		items.add(new MenuEntry(1, getString(R.string.settings), 0));
	}

	@Override
	public final void onMenuItemClicked(final MenuEntry menuItem) {
		super.onMenuItemClicked(menuItem);
		switch (menuItem.id) {
		case 1:
			AppUtils.trackEvent(getActivity(), "Be-Foot - Click on Paramètres");
			((MainActivity) getActivity()).showSportTeamsFragment(false);
			break;
		default:
			break;
		}
		((MainActivity) getActivity()).closeBottomMenu();
	}

	@Override
	public final Class<?> getFragmentClass() {
		return SportModule.class;
	}
}
