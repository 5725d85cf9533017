/*
 * Hides the soft keyboard when the gender spinner is touched, and returns false so the spinner
 * still receives the touch and opens.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener called when user interacts with the gender spinner
 */
final class GenderSpinnerTouchListener implements View.OnTouchListener {

    private BeChatRegistrationFragment fragment;

    GenderSpinnerTouchListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboardIfShown();
        return false;
    }
}
