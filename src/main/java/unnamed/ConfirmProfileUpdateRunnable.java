/*
 * Runs when the user confirms a pending profile update. It dispatches the stored request through
 * RequestDispatcher with true, then shows the fragment's loader, which onDataReceived hides once
 * the reply arrives.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class ConfirmProfileUpdateRunnable implements Runnable {

    private BeChatRegistrationFragment fragment;
    private Request request;

    ConfirmProfileUpdateRunnable(BeChatRegistrationFragment fragment,
                                 Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request,
                true);
        fragment.showLoader();
    }
}
