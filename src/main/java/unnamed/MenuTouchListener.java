package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;

/**
 * Closes the bottom menu when it is open
 * 
 */
public final class MenuTouchListener implements View.OnTouchListener {
    /**
     * While bottomMenuOpen is true, each touch closes the bottom menu and is consumed. Otherwise
     * the listener returns false, so the view handles the touch normally.
     */
    private AbstractMainActivity activity;

    public MenuTouchListener(AbstractMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.activity.bottomMenuOpen) {
            this.activity.closeBottomMenu();
            return true;
        }
        return false;
    }
}
