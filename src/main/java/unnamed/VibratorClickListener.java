/*
 * On each tap, flips the stored vibration setting, then sets the checkbox from the new value.
 */
package unnamed;

import android.view.View;

final class VibratorClickListener implements View.OnClickListener {
    private SettingsPushFragment fragment;

    VibratorClickListener(SettingsPushFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // The stored value, not the box's own toggled state, decides the new setting, so the two
        // end up equal after every tap.
        if (AppUtils.isVibrationEnabled(this.fragment.getActivity())){
            AppUtils.setVibrationEnabled(this.fragment.getActivity(), false);
            fragment.vibratorCheckBox.setChecked(false);
        } else {
            AppUtils.setVibrationEnabled(this.fragment.getActivity(), true);
            fragment.vibratorCheckBox.setChecked(true);
        }
    }
}
