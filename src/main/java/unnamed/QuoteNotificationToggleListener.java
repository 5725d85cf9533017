/*
 * Turns the repeating quote reminder on or off from a checkbox and updates the fragment's quote
 * value and hint labels. It then records the checked state in the "is_repeating_quote" preferences
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

final class QuoteNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MuslimSettingsFragment fragment;

    QuoteNotificationToggleListener(MuslimSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked schedules the repeating reminder and shows the activated texts. Unchecked
        // cancels the reminder and shows the disabled texts.
        if(isChecked) {
            PrayerAlarms.scheduleRepeatingReminder(
                    fragment.getActivity(),
                    NotifyReceiver.class);
            fragment.quoteValueLabel.setText(fragment
                    .getString(R.string.muslim_setting_activated_quote));
            fragment.proposeQuoteLabel.setText(fragment
                    .getString(R.string.muslim_setting_quote_change_to_disable));
        }
        else {
            PrayerAlarms.cancelReminderAlarm(
                    fragment.getActivity(),
                    NotifyReceiver.class);
            fragment.quoteValueLabel.setText(fragment
                    .getString(R.string.muslim_setting_disabled_quote));
            fragment.proposeQuoteLabel.setText(fragment
                    .getString(R.string.muslim_setting_quote_change_to_active));
        }

        // Unlike the prayer toggles, the flag is written only after the alarm call. clear()
        // empties the file first, so afterwards it holds just this key.
        SharedPreferences sharedPreferences = fragment.getActivity()
                .getSharedPreferences("is_repeating_quote", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().putBoolean("is_repeating_quote", isChecked).commit();
    }
}
