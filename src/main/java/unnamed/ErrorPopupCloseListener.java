/*
 * Dismisses the body-too-long error popup that sendMail shows; the compose fields keep their text
 * so the user can shorten it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ErrorPopupCloseListener implements View.OnClickListener {
    private FocusableMailFragment fragment;

    ErrorPopupCloseListener(FocusableMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) fragment.getActivity()).dismissPopup();
    }
}
