/*
 * Shows a checkbox, a value label and a hint label for each of six prayer alarms.
 * onActivityCreated repeats the same steps for each prayer: find the three views, read that
 * prayer's stored flag, set the checkbox and both labels, then attach a per-prayer listener. The
 * listeners write back to the same files and rewrite the public label fields, so those fields are
 * assigned before any listener can fire. Changes are applied when a box is tapped; nothing is
 * saved on stop.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.be.djezzy.R;

public final class MuslimNotificationSettingsFragment extends AbstractSettingsFragment2 {


    /**
     * Only onActivityCreated touches the checkboxes, so they are private. The value and hint
     * labels are public because the toggle listeners rewrite them.
     */
    private CheckBox fadjrCheckBox;
    public TextView fadjrValue;
    public TextView fadjrProposeLabel;
    private CheckBox imsakCheckBox;
    public TextView imsakValue;
    public TextView imsakProposeLabel;
    private CheckBox dhuhrCheckBox;
    public TextView dhuhrValue;
    public TextView dhuhrProposeLabel;
    private CheckBox asrCheckBox;
    public TextView asrValue;
    public TextView asrProposeLabel;
    private CheckBox maghribCheckBox;
    public TextView maghribValue;
    public TextView maghribProposeLabel;
    private CheckBox ishaaCheckBox;
    public TextView ishaaValue;
    public TextView ishaaProposeLabel;

    /**
     * Create view for fragment
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings_notification_muslim, container, false);
    }

    /**
     * Restore the state of each prayer alarm toggle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**
         ****************************************************************
         *                            FADJR
         ****************************************************************
         */
        fadjrCheckBox = (CheckBox) findViewById2(R.id.cb_fadjr);
        fadjrValue = (TextView) findViewById2(R.id.lbl_fadjr_value);
        fadjrProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_fadjr);


        // A missing key yields true, so on the first run every alarm shows as active before
        // anything has been stored. The listener writes this same file and key.
        boolean isFadjrAlarmActive = getActivity().getSharedPreferences("fadjr_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("fadjr_activated_athan", true);
        // setChecked runs before the listener is attached below, so restoring the state here does
        // not schedule an alarm or write preferences.
        fadjrCheckBox.setChecked(isFadjrAlarmActive);

        // These are the same texts the listener sets for each state, so the screen looks alike
        // whether the state came from storage or from a tap.
        if (isFadjrAlarmActive) {
            fadjrValue.setText(getString(R.string.muslim_setting_activated_alarm));
            fadjrProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            fadjrValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            fadjrProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        // Attached last in the block so the listener can rely on the label fields found above.
        fadjrCheckBox.setOnCheckedChangeListener(new FadjrToggleListener(this));

        /**
         ****************************************************************
         *                            IMSAK
         ****************************************************************
         */
        imsakCheckBox = (CheckBox) findViewById2(R.id.cb_imsak);
        imsakValue = (TextView) findViewById2(R.id.lbl_imsak_value);
        imsakProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_imsak);


        // Same pattern as Fadjr. The file and the key share one name, and a missing key reads as
        // true.
        boolean isImsakAlarmActive = getActivity().getSharedPreferences("imsak_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("imsak_activated_athan", true);
        imsakCheckBox.setChecked(isImsakAlarmActive);

        if (isImsakAlarmActive) {
            imsakValue.setText(getString(R.string.muslim_setting_activated_alarm));
            imsakProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            imsakValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            imsakProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        // Each block touches only its own views and its own file, so the order of the six blocks
        // does not matter.
        imsakCheckBox.setOnCheckedChangeListener(new ImsakToggleListener(this));

        /**
         ****************************************************************
         *                            DHUHR
         ****************************************************************
         */
        dhuhrCheckBox = (CheckBox) findViewById2(R.id.cb_dhuhr);
        dhuhrValue = (TextView) findViewById2(R.id.lbl_dhuhr_value);
        dhuhrProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_dhuhr);



        // Read with default true, matching the key the Dhuhr listener commits.
        boolean isDhuhrAlarmActive = getActivity().getSharedPreferences("dhuhr_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("dhuhr_activated_athan", true);
        // The checkbox is set while it still has no listener, so this does not fire a Dhuhr
        // schedule.
        dhuhrCheckBox.setChecked(isDhuhrAlarmActive);

        if (isDhuhrAlarmActive) {
            dhuhrValue.setText(getString(R.string.muslim_setting_activated_alarm));
            dhuhrProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            dhuhrValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            dhuhrProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        dhuhrCheckBox.setOnCheckedChangeListener(new DhuhrToggleListener(this));

        /**
         ****************************************************************
         *                            ASR
         ****************************************************************
         */
        asrCheckBox = (CheckBox) findViewById2(R.id.cb_asr);
        asrValue = (TextView) findViewById2(R.id.lbl_asr_value);
        asrProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_asr);



        // Asr uses its own file and key, and an absent key again counts as active.
        boolean isAsrAlarmActive = getActivity().getSharedPreferences("asr_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("asr_activated_athan", true);
        asrCheckBox.setChecked(isAsrAlarmActive);

        if (isAsrAlarmActive) {
            asrValue.setText(getString(R.string.muslim_setting_activated_alarm));
            asrProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            asrValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            asrProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        // The listener is attached after the labels are assigned, so a tap finds them set.
        asrCheckBox.setOnCheckedChangeListener(new AsrToggleListener(this));

        /**
         ****************************************************************
         *                            MAGHRIB
         ****************************************************************
         */
        maghribCheckBox = (CheckBox) findViewById2(R.id.cb_maghrib);
        maghribValue = (TextView) findViewById2(R.id.lbl_maghrib_value);
        maghribProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_maghrib);



        // Maghrib's stored flag defaults to true when the file has no such key.
        boolean isMaghribAlarmActive = getActivity().getSharedPreferences("maghrib_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("maghrib_activated_athan", true);
        maghribCheckBox.setChecked(isMaghribAlarmActive);

        if (isMaghribAlarmActive) {
            maghribValue.setText(getString(R.string.muslim_setting_activated_alarm));
            maghribProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            maghribValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            maghribProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        // Attached only after setChecked, so the restored state triggers no alarm work.
        maghribCheckBox.setOnCheckedChangeListener(new MaghribToggleListener(this));
        /**
         ****************************************************************
         *                            ISHAA
         ****************************************************************
         */
        ishaaCheckBox = (CheckBox) findViewById2(R.id.cb_ishaa);
        ishaaValue = (TextView) findViewById2(R.id.lbl_ishaa_value);
        ishaaProposeLabel = (TextView) findViewById2(R.id.lbl_propose_to_active_ishaa);


        // Ishaa follows the same steps: read with a default of true, check the box, set both
        // labels.
        boolean isIshaaAlarmActive = getActivity().getSharedPreferences("ishaa_activated_athan", Context.MODE_PRIVATE)
                .getBoolean("ishaa_activated_athan", true);
        ishaaCheckBox.setChecked(isIshaaAlarmActive);

        if (isIshaaAlarmActive) {
            ishaaValue.setText(getString(R.string.muslim_setting_activated_alarm));
            ishaaProposeLabel.setText(getString(R.string.muslim_setting_change_to_disable));
        } else {
            ishaaValue.setText(getString(R.string.muslim_setting_disabled_alarm));
            ishaaProposeLabel.setText(getString(R.string.muslim_setting_change_to_active));
        }

        // This is the last of the six listeners. No listener exists until its own block reaches
        // this point.
        ishaaCheckBox.setOnCheckedChangeListener(new IshaaToggleListener(this));


    }

    /**
     * Empty, so onSuccess is never invoked for this screen.
     */
    @Override
    public void performPurchase(Runnable onSuccess) {
    }

    @Override
    public void onStop() {
        // Only defers to super, because alarm changes were already applied by the listeners at tap
        // time.
        super.onStop();
    }


}
