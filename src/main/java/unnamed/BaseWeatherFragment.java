/*
 * Supplies the header and bottom-menu behaviour shared by the weather screens: uppercased header
 * labels from string resources, a weather loader colour once attached, and one settings entry that
 * opens another screen through the host activity. Most methods are final, so subclasses inherit
 * them unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

import java.util.ArrayList;

public abstract class BaseWeatherFragment extends ActivityRunnableFragment {

    /**
     * Returns the header style used by this fragment.
     */
    @Override
    public final ActionBarConfig createHeaderStyle() {

        return ActionBarConfig.create();

    }

    /**
     * The words under the contextual buttons: the left one opens the favorites (onShown), the
     * right one the history (onHidden).
     */
    @Override
    public final String getHeaderSubtitle(Context context) {

        return context.getString(R.string.favorites).toUpperCase();

    }

    @Override
    public final String getHeaderDescription(Context context) {

        return context.getString(R.string.history).toUpperCase();

    }

    @Override
    public void onAttach(Activity activity) {

        // The base class attaches first, and the colour is read from the activity's resources, so
        // it can only be set once an activity exists.
        super.onAttach(activity);

        // set the loader color
        setLoaderColor(activity.getResources().getColor(R.color.loading_text_weather));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final void fillMenuItems(ArrayList config) {

        super.fillMenuItems(config);

        // Id 1 must match the case handled in onMenuItemClicked.
        config.add(new MenuEntry(1, getString(R.string.settings), 0));

    }

    @Override
    public final void onMenuItemClicked(MenuEntry entry) {

        super.onMenuItemClicked(entry);

        // Other ids fall to default, yet the bottom menu is still closed afterwards.
        switch (entry.id) {

            case 1:
                ((MainActivity) getActivity()).showAocFragment();
                break;
            default:
                break;

        }

        ((MainActivity) getActivity()).closeBottomMenu();

    }

    @Override
    public final Class getFragmentClass() {

        // Reports WeatherDataHandler here, not the fragment's own class.
        return WeatherDataHandler.class;

    }

}
