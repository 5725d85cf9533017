/*
 * Abstract base fragment that fixes the fragment class and a default action bar, tints the loader
 * with a resource colour when attached, and sets the host activity's subtitle. It appends one
 * settings entry with id 1 to the bottom menu, and onMenuItemClicked matches that id to open the
 * settings screen. Every click, matched or not, then closes the bottom menu.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class BaseMenuFragment extends ActivityRunnableFragment {
    @Override
    final public Class getFragmentClass() {
        return EmergencyAlertHelper.class;
    }

    @Override
    public final ActionBarConfig getActionBarConfig() {
        return ActionBarConfig.createDefault();
    }

    //----------------------------------------------------------------------------------------------------------------
    // Lifecycle -----------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setLoaderColor(activity.getResources().getColor(R.color.loading_text_sos));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setSubtitle(getString(R.string.sos_first_page_subtitle));
    }

    @Override
    final public void fillMenuItems(ArrayList menuEntries) {
        super.fillMenuItems(menuEntries);
        // Added after the superclass entries, so it comes last; id 1 must match the case in
        // onMenuItemClicked.
        menuEntries.add(new MenuEntry(1, getString(R.string.settings), 0));
    }

    @Override
    final public void onMenuItemClicked(MenuEntry item) {
        super.onMenuItemClicked(item);
        switch (item.id) {
            case 1:
                ((MainActivity) getActivity()).showSosSettingsFragment();
                break;
        }
        ((MainActivity) getActivity()).closeBottomMenu();
    }
}
