package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

/**
 * Be-Weather settings: whether Be-Weather is shown on the home screen.
 */
public final class SettingsOptionsFragment extends PlainSettingsFragment {
    private CheckBox displayHomeCheckBox;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_weather, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        this.displayHomeCheckBox.setChecked(ActionBarConfig.rating().isOnHomeScreen(this.getActivity()));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // written back when the screen stops, as in the other app settings
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.rating().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.rating().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.rating().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.rating().removeFromHomeScreen(this.getActivity());
        }
    }
}
