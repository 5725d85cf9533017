/*
 * Shared base for the currency screens: it sets the loader color on attach, puts the currency
 * subtitle on the activity once the activity is created, and adds one settings entry to the bottom
 * menu. The menu methods are final, so subclasses keep this menu as is. Choosing entry 1 opens the
 * currency settings, and the bottom menu is closed after any click.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class BaseMainFragment extends ActivityRunnableFragment {

    @Override
    public ActionBarConfig getActionBarConfig() {
        return ActionBarConfig.getDefault();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setLoaderColor(activity.getResources().getColor(R.color.loading_text_currency));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((MainActivity) getActivity()).setSubtitle(getString(R.string.currency_first_page_subtitle));
    }

    @Override
    public final void fillMenuItems(ArrayList arrayList) {
        super.fillMenuItems(arrayList);
        // Entry id 1 must match the case handled in onMenuItemClicked.
        arrayList.add(new MenuEntry(1, getString(R.string.settings), 0));
    }

    @Override
    public final void onMenuItemClicked(MenuEntry menuEntry) {
        super.onMenuItemClicked(menuEntry);
        // Only id 1 is handled; any other id still falls through to closing the bottom menu.
        switch (menuEntry.id) {
            case 1:
                ((MainActivity) getActivity()).showCurrencySettingsFragment();
                break;
        }
        ((MainActivity) getActivity()).closeBottomMenu();
    }

    @Override
    public final Class getFragmentClass() {
        return CurrencyModule.class;
    }
}
