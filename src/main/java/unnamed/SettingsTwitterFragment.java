/*
 * Shows whether the Twitter entry is on the home screen and applies the checkbox's state when the
 * screen stops. Nothing is written while the box is toggled. onStop writes only when the box and
 * the stored state differ, so leaving without a change does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

public final class SettingsTwitterFragment extends BaseTwitterSettingsFragment {

    private CheckBox displayHomeCheckBox;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_twitter, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        displayHomeCheckBox = (CheckBox) findView(R.id.cb_display_home_screen);

        // The box starts from the stored state each time the activity is created.
        boolean configured = ActionBarConfig.twitter().isOnHomeScreen(getActivity());

        displayHomeCheckBox.setChecked(configured);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Box checked but not on the home screen: add it. Box unchecked but on it: remove it. When
        // both agree, neither call runs.
        if (displayHomeCheckBox.isChecked() && !ActionBarConfig.twitter().isOnHomeScreen(getActivity())) {
            ActionBarConfig.twitter().addToHomeScreen(getActivity());
        } else if (!displayHomeCheckBox.isChecked() && ActionBarConfig.twitter().isOnHomeScreen(getActivity())) {
            ActionBarConfig.twitter().removeFromHomeScreen(getActivity());
        }
    }

}
