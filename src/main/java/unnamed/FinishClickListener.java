/*
 * Click listener that calls finish on the stored login activity. It closes the activity whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Finishes the activity
 * 
 */
public final class FinishClickListener implements View.OnClickListener {
    private AbstractLoginActivity activity;

    public FinishClickListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
