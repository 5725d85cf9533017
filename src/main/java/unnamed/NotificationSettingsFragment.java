/*
 * Shows the notification settings screen and keeps its items' enabled state and summaries in line
 * with stored values. onCreate inflates the screen through PreferenceManagerHelper, then runs the
 * three update methods once. onStart and onStop add and remove this fragment as the change
 * listener, and its callback dispatches by key to the matching update. setRingtoneUri stores a
 * chosen ringtone and refreshes its summary.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;

public final class NotificationSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int prefsId = AppUtils.notificationPrefsRes;

        if (preferenceManager == null)
        {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference screen and request a rebind when needed
        PreferenceScreen inflatedScreen = PreferenceManagerHelper.inflateFromResource(preferenceManager, getActivity(), prefsId, PreferenceManagerHelper.getPreferenceScreen(preferenceManager));
        // havePrefs is set, and a rebind considered, only when setPreferences reports a change and
        // the inflated screen is non-null.
        if (PreferenceManagerHelper.setPreferences(preferenceManager, inflatedScreen))
        {
            PreferenceScreen screen = inflatedScreen;
            if (screen != null)
            {
                havePrefs = true;
                // The hasMessages check keeps a second rebind message from being queued while one
                // is pending; before initDone, none is sent.
                if ((initDone) && (!handler.hasMessages(1)))
                    handler.obtainMessage(1).sendToTarget();
            }
        }
        // Run once so the initial enabled states and summaries match stored values before any
        // change arrives.
        updateNotificationPrefsEnabled();
        updateHideSmsSummary();
        updateRingtoneSummary();
    }

    public final void onStart()
    {
        super.onStart();
        // Paired with onStop, so preference changes are tracked only while the fragment is
        // started.
        PreferenceManagerHelper.getPreferenceScreen(preferenceManager).getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    public final void onStop()
    {
        super.onStop();
        PreferenceManagerHelper.getPreferenceScreen(preferenceManager).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // A change to any of these three keys recomputes enabling, though only the notifications
        // value is read.
        if ((key.equals("notifications")) || (key.equals("notifications_vibrate")) || (key.equals("delivery_reports")))
            updateNotificationPrefsEnabled();
        if (key.equals("ringtone_uri"))
            updateRingtoneSummary();
        if (key.equals("hide_bebound_sms"))
            updateHideSmsSummary();
    }

    private void updateHideSmsSummary()
    {
        // Null-checked in case the screen lacks this item; the summary text follows the checkbox
        // state.
        CheckBoxPreference hideSmsPreference = (CheckBoxPreference)findPreference("hide_bebound_sms");
        if (hideSmsPreference != null)
            if (hideSmsPreference.isChecked())
                hideSmsPreference.setSummary(getActivity().getResources().getString(StringIds.hideSmsOn));
            else
                hideSmsPreference.setSummary(getActivity().getResources().getString(StringIds.hideSmsOff));
    }

    private void updateNotificationPrefsEnabled()
    {
        // A missing key counts as on, so on first run all three dependent items are enabled.
        boolean enabled = PreferenceManagerHelper.getPreferenceScreen(preferenceManager).getSharedPreferences().getBoolean("notifications", true);
        findPreference("notifications_ringtone").setEnabled(enabled);
        findPreference("notifications_vibrate").setEnabled(enabled);
        findPreference("delivery_reports").setEnabled(enabled);
    }

    public final void setRingtoneUri(String ringtoneUri)
    {
        // commit writes synchronously, so the summary refresh on the next line reads the new
        // value.
        findPreference("notifications_ringtone").getEditor().putString("ringtone_uri", ringtoneUri).commit();
        updateRingtoneSummary();
    }

    private void updateRingtoneSummary()
    {
        // The summary follows the stored ringtone_uri key, not the preference's own key. A missing
        // or empty value shows Silent.
        String ringtoneUri = ((RingtonePreference)findPreference("notifications_ringtone")).getSharedPreferences().getString("ringtone_uri", "");
        if ((ringtoneUri != null) && (!ringtoneUri.equals("")))
        {
            // A URI that RingtoneManager cannot resolve to a ringtone also shows Silent.
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(ringtoneUri));
            if (ringtone != null)
                findPreference("notifications_ringtone").setSummary(ringtone.getTitle(getActivity()));
            else findPreference("notifications_ringtone").setSummary("Silent");
        }
        else findPreference("notifications_ringtone").setSummary("Silent");
    }
}
