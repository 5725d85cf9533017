package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

/**
 * Be-Translate settings: whether Be-Translate is shown on the home screen.
 */
public final class SettingsSectionFragment extends AbstractSettingsFragment3 {
    private CheckBox displayHomeCheckBox;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_translate, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        this.displayHomeCheckBox.setChecked(ActionBarConfig.translate().isOnHomeScreen(this.getActivity()));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // written back when the screen stops, as in the other app settings
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.translate().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.translate().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.translate().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.translate().removeFromHomeScreen(this.getActivity());
        }
    }
}
