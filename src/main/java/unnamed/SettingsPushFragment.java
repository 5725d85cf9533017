/*
 * Shows the vibration setting as a checkbox that VibratorClickListener flips. The stored setting
 * is read once here to set the box. After that the listener writes the setting on each tap and
 * sets the box from it, so the stored value, not the box's own toggle, decides what shows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class SettingsPushFragment extends AbstractStateHolder {

    CheckBox vibratorCheckBox;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_push, container,
                false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity())
                .setSubtitle(getString(R.string.settings_first_page_subtitle));

        vibratorCheckBox = (CheckBox) findView(R.id.cb_vibrator);


        // The box starts from the stored setting, not from any state the view restored.
        if (AppUtils.isVibrationEnabled(getActivity())){
            vibratorCheckBox.setChecked(true);
        } else {
            vibratorCheckBox.setChecked(false);
        }

        // A click listener rather than a checked-change listener, because it sets the box itself
        // after writing the setting.
        vibratorCheckBox.setOnClickListener(new VibratorClickListener(this));
    }

}
