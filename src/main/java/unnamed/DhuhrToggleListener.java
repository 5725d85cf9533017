/*
 * Reacts to the Dhuhr checkbox. It saves the new state to the Dhuhr preferences file, schedules or
 * cancels the Dhuhr alarm, and then sets the fragment's Dhuhr value and hint labels to the texts
 * for that state.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

final class DhuhrToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MuslimNotificationSettingsFragment fragment;

    DhuhrToggleListener(MuslimNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // clear() leaves only this key in the file. The fragment reads it back with a default of
        // true. Written first: the schedule call reads it.
        fragment.getActivity().getSharedPreferences("dhuhr_activated_athan", Context.MODE_PRIVATE).edit().clear().putBoolean("dhuhr_activated_athan", isChecked).commit();

        if(isChecked) {

            PrayerAlarms.scheduleDhuhrAthan(
                    fragment.getActivity(),
                    NotifyReceiver.class,
                    R.array.muslim_city_array);

            // These are the same texts the fragment shows when it restores a stored true, so a tap
            // and a reload produce identical labels.
            fragment.dhuhrValue.setText(fragment.getString(R.string.muslim_setting_activated_alarm));
            fragment.dhuhrProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_disable));
        }
        else {

            // Passes 3. Every prayer listener passes its own distinct value here, so this number
            // must change if the block is copied for another prayer.
            PrayerAlarms.cancelAthanAlarm(
                    fragment.getActivity(),
                    3,
                    NotifyReceiver.class);

            fragment.dhuhrValue.setText(fragment.getString(R.string.muslim_setting_disabled_alarm));
            fragment.dhuhrProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_active));
        }
    }
}
