/*
 * Reacts to the Ishaa checkbox. It writes the new state to the Ishaa preferences file, then
 * schedules or cancels the Ishaa alarm. It finishes by setting the fragment's Ishaa value and hint
 * labels for that state.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

final class IshaaToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MuslimNotificationSettingsFragment fragment;

    IshaaToggleListener(MuslimNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // clear() leaves only this key in the file. The fragment reads it back with a default of
        // true. Written first: the schedule call reads it.
        fragment.getActivity().getSharedPreferences("ishaa_activated_athan", Context.MODE_PRIVATE).edit().clear().putBoolean("ishaa_activated_athan", isChecked).commit();

        if(isChecked) {

            PrayerAlarms.scheduleIshaaAthan(
                    fragment.getActivity(),
                    NotifyReceiver.class,
                    R.array.muslim_city_array);

            // The fragment finds these labels before it attaches this listener, so they are
            // assigned when onCheckedChanged runs.
            fragment.ishaaValue.setText(fragment.getString(R.string.muslim_setting_activated_alarm));
            fragment.ishaaProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_disable));
        }
        else {

            // Ishaa passes 6. The six prayer listeners pass 0, 1, 3, 4, 5 and 6, one value each,
            // so this one must stay distinct.
            PrayerAlarms.cancelAthanAlarm(
                    fragment.getActivity(),
                    6,
                    NotifyReceiver.class);

            fragment.ishaaValue.setText(fragment.getString(R.string.muslim_setting_disabled_alarm));
            fragment.ishaaProposeLabel.setText(fragment
                    .getString(R.string.muslim_setting_change_to_active));
        }
    }
}
