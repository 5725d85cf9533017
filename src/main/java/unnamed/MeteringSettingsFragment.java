/*
 * Settings screen for the unit system and the find home-screen entry. The unit checkbox is read
 * from the "isUsingCelsius" preference, drives two labels, and saves each change at once. The
 * home-screen box is applied in onStop.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.be.djezzy.R;

public final class MeteringSettingsFragment extends PlainSettingsFragment implements CompoundButton.OnCheckedChangeListener {
    private CheckBox meteringBox;
    private TextView meteringValueLabel;
    private TextView proposeMeteringLabel;
    private CheckBox displayHomeCheckBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_find, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.meteringBox = (CheckBox) this.findViewById2(R.id.cb_metering);
        this.meteringValueLabel = (TextView) this.findViewById2(R.id.lbl_metering_value);
        this.proposeMeteringLabel = (TextView) this.findViewById2(R.id.lbl_propose_to_change_metering);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        // With no stored value, the default is true only when the use_celsius string resource is
        // exactly "true".
        final boolean usingCelsius = this.getPreferences("BeboundPreferences", 0).getBoolean("isUsingCelsius", this.getString(R.string.use_celsius).equals("true"));
        this.meteringBox.setChecked(usingCelsius);
        // The labels are set by calling the handler directly. This also writes the current value
        // back to the preferences, even when it did not change.
        this.onCheckedChanged(this.meteringBox, usingCelsius);
        // The listener is attached after setChecked, so the initial setChecked does not fire it a
        // second time.
        this.meteringBox.setOnCheckedChangeListener(this);
        this.displayHomeCheckBox.setChecked(ActionBarConfig.find().isOnHomeScreen(this.getActivity()));
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Checked shows metric labels, and the proposal label offers the other system.
        if (isChecked) {
            this.meteringValueLabel.setText(this.getString(R.string.setting_metering_meter_km));
            this.proposeMeteringLabel.setText(this.getString(R.string.setting_metering_metric_to_feet));
        } else {
            this.meteringValueLabel.setText(this.getString(R.string.setting_metering_feet_miles));
            this.proposeMeteringLabel.setText(this.getString(R.string.setting_metering_metric_to_meter));
        }
        // commit writes synchronously on each toggle, so the choice persists even if the screen is
        // killed right after.
        this.getPreferences("BeboundPreferences", 0).edit().putBoolean("isUsingCelsius", isChecked).commit();
    }

    public final void onStop() {
        super.onStop();
        // Add or remove only on a mismatch between the box and the live state.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.find().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.find().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.find().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.find().removeFromHomeScreen(this.getActivity());
        }
    }
}
