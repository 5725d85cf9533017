/*
 * Settings page with no fragment class, the settings header style and no view of its own;
 * subclasses supply the layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseSettingsPageFragment extends ActivityRunnableFragment {
    @Override
    public final Class getFragmentClass() {
        return null;
    }

    @Override
    public final ActionBarConfig createHeaderStyle() {
        return ActionBarConfig.settings();
    }

    /**
     * Returns no view, so each subclass that is shown must override this and inflate a layout.
     */
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return null;
    }
}
