/*
 * Switches the metering labels between the metric texts and the feet/miles texts as the checkbox
 * flips. It then stores the checked state under the key "isUsingCelsius" in the
 * "BeboundPreferences" file.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.be.djezzy.R;

final class MeteringToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MuslimSettingsFragment fragment;

    MeteringToggleListener(MuslimSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked) {
            fragment.meteringValueLabel.setText(fragment.getString(R.string.setting_metering_meter_km));
            fragment.proposeMeteringLabel.setText(
                    fragment.getString(R.string.setting_metering_metric_to_feet));
        }
        else {
            fragment.meteringValueLabel.setText(fragment.getString(R.string.setting_metering_feet_miles));
            fragment.proposeMeteringLabel.setText(
                    fragment.getString(R.string.setting_metering_metric_to_meter));
        }
        // Unlike the prayer toggles, no clear() is called before the put, so only this one key is
        // replaced in the file.
        fragment.getPreferences("BeboundPreferences",
                Context.MODE_PRIVATE).edit()
                .putBoolean("isUsingCelsius", isChecked).commit();
    }
}
