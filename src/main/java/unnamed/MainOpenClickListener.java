/*
 * Its only effect is to dismiss the main activity's popup while loading is in progress; when
 * loading is not in progress, clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

public final class MainOpenClickListener implements View.OnClickListener {
    private MainActivity activity;

    public MainOpenClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.loadingInProgress) {
            this.activity.dismissPopup();
        }
    }
}
