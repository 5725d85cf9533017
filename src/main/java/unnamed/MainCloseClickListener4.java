/*
 * Dismisses the main activity's popup on every click; the view argument is unused.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

public final class MainCloseClickListener4 implements View.OnClickListener {
    private MainActivity activity;

    public MainCloseClickListener4(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissPopup();
    }
}
