/*
 * Dispatches the registration request the user has just agreed to send, passing true to
 * RequestDispatcher. It then shows the loader, whose text registerUser set before asking for
 * confirmation.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Task performed when user confirms registration
 */
final class ConfirmRegistrationRunnable implements Runnable {

    private BeChatRegistrationFragment fragment;
    private Request request;

    ConfirmRegistrationRunnable(BeChatRegistrationFragment fragment,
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
