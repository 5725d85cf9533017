/*
 * Consumes every touch while the activity's loadingVisible flag is true, and lets touches through
 * while it is false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.bebound.AbstractPresentationActivity;

public final class PresentationTouchListener implements View.OnTouchListener {
    private AbstractPresentationActivity activity;

    public PresentationTouchListener(AbstractPresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.loadingVisible;
    }
}
