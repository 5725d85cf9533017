/*
 * Reacts to the Imsak checkbox. It stores the checked state in the Imsak preferences file,
 * schedules or cancels the Imsak alarm, and updates the fragment's Imsak value and hint labels so
 * they match the box.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

final class ImsakToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MuslimNotificationSettingsFragment fragment;

    ImsakToggleListener(MuslimNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // clear() leaves only this key in the file. The fragment reads it back with a default of
        // true. Written first: the schedule call reads it.
        fragment.getActivity().getSharedPreferences("imsak_activated_athan", Context.MODE_PRIVATE).edit().clear().putBoolean("imsak_activated_athan", isChecked).commit();

        if(isChecked) {

            PrayerAlarms.scheduleImsakAthan(
                    fragment.getActivity(),
                    NotifyReceiver.class,
                    R.array.muslim_city_array);

            // This matches the texts the fragment sets from storage, so the screen looks the same
            // after a tap as after reopening.
            fragment.imsakValue.setText(fragment.getString(R.string.muslim_setting_activated_alarm));
            fragment.imsakProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_disable));
        }
        else {

            // Imsak passes 0. Each prayer listener uses a different value here, so this one must
            // not be reused by another listener.
            PrayerAlarms.cancelAthanAlarm(
                    fragment.getActivity(),
                    0,
                    NotifyReceiver.class);

            fragment.imsakValue.setText(fragment.getString(R.string.muslim_setting_disabled_alarm));
            fragment.imsakProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_active));
        }
    }
}
