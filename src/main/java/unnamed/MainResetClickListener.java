/*
 * Opens page 0 of the main activity, first dismissing its popup when loading is in progress. The
 * page opens in both cases.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

public final class MainResetClickListener implements View.OnClickListener {
    private MainActivity activity;

    public MainResetClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.loadingInProgress) {
            this.activity.dismissPopup();
        }
        this.activity.openPage(Integer.valueOf(0));
    }
}
