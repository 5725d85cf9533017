/*
 * Touch listener that returns whatever AbstractLoginActivity.isIntroShown reports for the stored
 * activity. A true result consumes the event, so the touched view's own onTouchEvent is skipped.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Consumes touches while the intro is shown
 * 
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    private AbstractLoginActivity activity;

    public ActivityTouchListener(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return AbstractLoginActivity.isIntroShown(this.activity);
    }
}
