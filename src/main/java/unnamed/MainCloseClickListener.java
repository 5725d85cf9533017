package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Close button listener. A click only calls dismissPopup on the stored main activity and ignores
 * which view fired.
 */
public final class MainCloseClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public MainCloseClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissPopup();
    }
}
