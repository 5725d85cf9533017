/*
 * Click listener that calls showPresenter on the main activity's current fragment when that
 * fragment is an ActivityRunnableFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Forwards the click to the current menu fragment
 * 
 */
public final class PresenterClickListener implements View.OnClickListener {
    private AbstractMainActivity activity;

    public PresenterClickListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null fragment or any other type returns early, so the cast below only ever sees an
        // ActivityRunnableFragment.
        if (this.activity.currentFragment == null
                || !(this.activity.currentFragment instanceof ActivityRunnableFragment)) {
            return;
        }
        ((ActivityRunnableFragment) this.activity.currentFragment).showPresenter();
    }
}
