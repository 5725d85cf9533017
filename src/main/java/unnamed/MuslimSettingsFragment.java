/*
 * Settings screen for the Muslim feature. It covers the home-screen entry, the unit system shared
 * with the metering screen through "isUsingCelsius", a link to alarm settings, and the
 * repeating-quote option stored in its own preferences file. Each toggle is handled by a separate
 * listener, which updates the public labels below. The home-screen choice is applied in onStop.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.be.djezzy.R;

public final class MuslimSettingsFragment extends AbstractSettingsFragment2 {
    /**
     * Public so MeteringToggleListener and QuoteNotificationToggleListener can update these labels
     * when a box changes.
     */
    public TextView meteringValueLabel;
    public TextView proposeMeteringLabel;
    public TextView quoteValueLabel;
    public TextView proposeQuoteLabel;
    private CheckBox displayHomeCheckBox;
    private CheckBox meteringBox;
    private TextView alarmValueLabel;
    private CheckBox quoteBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_muslim, viewGroup, false);
    }

    /**
     * Does nothing, so any completion runnable passed in is never run.
     */
    @Override
    public void performPurchase(final Runnable onPurchaseComplete) {
    }

    /**
     * Ignores the runnable it receives.
     */
    @Override
    protected final void executeRunnable(final Runnable runnable) {
    }

    /**
     * This override navigates instead of only answering. It goes back, pops the whole back stack
     * (null name with the inclusive flag 1), rebuilds the menu, and then returns true.
     */
    @Override
    public final boolean isNavigationEnabled() {
        this.goBack();
        this.getFragmentManager().popBackStack(null, 1);
        ((MainActivity) this.getActivity()).setupMenu();
        return true;
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        this.displayHomeCheckBox.setChecked(ActionBarConfig.muslim().isOnHomeScreen(this.getActivity()));
        this.meteringBox = (CheckBox) this.findViewById2(R.id.cb_metering);
        this.meteringValueLabel = (TextView) this.findViewById2(R.id.lbl_metering_value);
        this.proposeMeteringLabel = (TextView) this.findViewById2(R.id.lbl_propose_to_change_metering);
        // Reads the same key and default as MeteringSettingsFragment, so both screens share one
        // unit setting.
        final boolean usingCelsius = this.getPreferences("BeboundPreferences", 0).getBoolean("isUsingCelsius", this.getString(R.string.use_celsius).equals("true"));
        this.meteringBox.setChecked(usingCelsius);
        // The labels are set inline here, unlike the metering screen, so opening this screen does
        // not rewrite the preference.
        if (usingCelsius) {
            this.meteringValueLabel.setText(this.getString(R.string.setting_metering_meter_km));
            this.proposeMeteringLabel.setText(this.getString(R.string.setting_metering_metric_to_feet));
        } else {
            this.meteringValueLabel.setText(this.getString(R.string.setting_metering_feet_miles));
            this.proposeMeteringLabel.setText(this.getString(R.string.setting_metering_metric_to_meter));
        }
        // The listener is attached after setChecked, so the initial value does not trigger it.
        this.meteringBox.setOnCheckedChangeListener(new MeteringToggleListener(this));
        this.alarmValueLabel = (TextView) this.findViewById2(R.id.lbl_alarming_value);
        this.alarmValueLabel.setText(this.getString(R.string.muslim_setting_button_alarm_notification));
        this.findViewById2(R.id.bt_settings_disable_athan).setOnClickListener(new OpenSettingsClickListener(this));
        this.quoteBox = (CheckBox) this.findViewById2(R.id.cb_quote);
        this.quoteValueLabel = (TextView) this.findViewById2(R.id.lbl_quote_value);
        this.proposeQuoteLabel = (TextView) this.findViewById2(R.id.lbl_propose_to_active_quote);
        // The quote flag lives in a preferences file named after its key. It defaults to true, so
        // quotes count as active until the user turns them off.
        final boolean repeatingQuote = this.getActivity().getSharedPreferences("is_repeating_quote", 0).getBoolean("is_repeating_quote", true);
        this.quoteBox.setChecked(repeatingQuote);
        // The active state shows the activated text and offers disabling, and the inactive state
        // does the reverse.
        if (repeatingQuote) {
            this.quoteValueLabel.setText(this.getString(R.string.muslim_setting_activated_quote));
            this.proposeQuoteLabel.setText(this.getString(R.string.muslim_setting_quote_change_to_disable));
        } else {
            this.quoteValueLabel.setText(this.getString(R.string.muslim_setting_disabled_quote));
            this.proposeQuoteLabel.setText(this.getString(R.string.muslim_setting_quote_change_to_active));
        }
        this.quoteBox.setOnCheckedChangeListener(new QuoteNotificationToggleListener(this));
    }

    public final void onStop() {
        super.onStop();
        // Syncs the home screen only when the box and the live state differ.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.muslim().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.muslim().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.muslim().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.muslim().removeFromHomeScreen(this.getActivity());
        }
    }
}
