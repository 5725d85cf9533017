/*
 * Base for the place-finding screens. It sets the loader colour on attach, uses the default action
 * bar and reports PlaceFinder as its fragment class. It also adds a settings entry to the bottom
 * menu that opens the metering settings screen.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class BaseMainFragment2 extends ActivityRunnableFragment {
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.defaultConfig();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.setLoaderColor(activity.getResources().getColor(R.color.loading_text_find));
    }
    
    @Override
    public final Class getFragmentClass() {
        return PlaceFinder.class;
    }
    
    @Override
    public final void onMenuItemClicked(final MenuEntry menuItem) {
        super.onMenuItemClicked(menuItem);
        // Id 1 matches the settings entry added in fillMenuItems. Any other id only gets the
        // superclass handling, and the bottom menu is closed afterwards in every case.
        switch(menuItem.id) {
            case 1:
                ((MainActivity) getActivity()).showMeteringSettingsFragment();
                break;
        }
        ((MainActivity) getActivity()).closeBottomMenu();
    }
    
    @Override
    public final void fillMenuItems(final ArrayList items) {
        super.fillMenuItems(items);
        items.add(new MenuEntry(1, getString(R.string.settings), 0));
    }
    
}
