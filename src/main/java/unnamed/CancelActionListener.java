/*
 * Dismisses the main activity's popup and does nothing else, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

public final class CancelActionListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public CancelActionListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissPopup();
    }
}
