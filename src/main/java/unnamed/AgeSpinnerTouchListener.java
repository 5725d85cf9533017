/*
 * Hides the soft keyboard whenever the age spinner is touched, then returns false so the spinner
 * still gets the touch and opens its dropdown as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener called when user interacts with the age spinner
 */
final class AgeSpinnerTouchListener implements View.OnTouchListener {

    private BeChatRegistrationFragment fragment;

    AgeSpinnerTouchListener(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboardIfShown();
        return false;
    }
}
