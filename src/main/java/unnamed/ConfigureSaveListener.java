/*
 * Triggers a save on the configure activity's loading view; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.ConfigureActivity;

public final class ConfigureSaveListener implements View.OnClickListener {
    private ConfigureActivity activity;

    public ConfigureSaveListener(ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loadingView.save();
    }
}
