/*
 * Cancel button of the schedule popup built by SendErrorRunnable; it only closes the popup, so the
 * post is neither sent nor scheduled and the form stays open.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class ScheduleCancelClickListener implements View.OnClickListener {
    private NewPostFragment fragment;

    @Override
    public final void onClick(View view) {
        ((MainActivity) fragment.getActivity()).dismissPopup();
    }

    ScheduleCancelClickListener(NewPostFragment fragment) {
        this.fragment = fragment;
    }
}
