/*
 * Currency settings screen whose single checkbox decides whether currency is on the home screen.
 * The box is read from the live state in onActivityCreated and written back in onStop.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.be.djezzy.R;

public final class CurrencySettingsFragment extends BaseCurrencySettingsFragment {
    private CheckBox displayHomeCheckBox;

    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_currency, viewGroup, false);
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.displayHomeCheckBox = (CheckBox) this.findViewById2(R.id.cb_display_home_screen);
        // The box is initialised from the stored state, so an untouched box produces no change
        // later.
        this.displayHomeCheckBox.setChecked(ActionBarConfig.currency().isOnHomeScreen(this.getActivity()));
    }

    public final void onStop() {
        super.onStop();
        // Only a difference between the box and the stored state triggers an add or a remove.
        // Leaving the box as it was costs no call.
        if (this.displayHomeCheckBox.isChecked() && !ActionBarConfig.currency().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.currency().addToHomeScreen(this.getActivity());
        } else if (!this.displayHomeCheckBox.isChecked() && ActionBarConfig.currency().isOnHomeScreen(this.getActivity())) {
            ActionBarConfig.currency().removeFromHomeScreen(this.getActivity());
        }
    }
}
