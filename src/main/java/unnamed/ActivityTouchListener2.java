/*
 * Touch listener that returns AbstractMainActivity.isLoadingInProgress for the stored activity.
 * While that reports true, each touch is consumed and the view's own touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Consumes touches while loading is in progress
 * 
 */
public final class ActivityTouchListener2 implements View.OnTouchListener {
    private AbstractMainActivity activity;

    public ActivityTouchListener2(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return AbstractMainActivity.isLoadingInProgress(
                this.activity);
    }
}
