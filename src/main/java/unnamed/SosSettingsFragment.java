/*
 * Shows one checkbox for whether the SOS entry appears on the home screen. The box is read from
 * ActionBarConfig.sos() when the activity is created, and the change is applied only when the
 * fragment stops. onStop compares the box with the current state and acts only when the two
 * differ, so leaving without a change does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

/**
 * Fragment with SOS settings
 *
 */
public final class SosSettingsFragment extends AbstractSettingsFragment3 {

    /**
     * Assigned in onActivityCreated and read in onStop, which needs it set by then.
     */
    private CheckBox displayOnHomeCheckBox;
    /**
     * Create view for fragment
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_sos, container, false);
    }

    /**
     * Get state of home screen display toggle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayOnHomeCheckBox = (CheckBox) findViewById2(R.id.cb_display_home_screen);
        displayOnHomeCheckBox.setChecked(ActionBarConfig.sos().isDisplayedOnHomeScreen(getActivity()));
    }

    /**
     * Apply the home screen display toggle
     */
    @Override
    public void onStop() {
        super.onStop();

        // If the box is checked and the entry is absent, the entry is added. If the box is
        // unchecked and the entry is present, it is removed. When box and state match, both
        // branches are skipped.
        if(displayOnHomeCheckBox.isChecked()
                && !ActionBarConfig.sos().isDisplayedOnHomeScreen(getActivity()))
        {
            ActionBarConfig.sos().addToHomeScreen(getActivity());
        }
        else if(!displayOnHomeCheckBox.isChecked()
                && ActionBarConfig.sos().isDisplayedOnHomeScreen(getActivity()))
        {
            ActionBarConfig.sos().removeFromHomeScreen(getActivity());
        }
    }
}
