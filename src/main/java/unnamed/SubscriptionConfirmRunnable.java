package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Confirm action of the team subscription: sends the held request, then shows the loader.
 */
final class SubscriptionConfirmRunnable implements Runnable {
    private SportTeamsFragment fragment;
    private Request request;

    SubscriptionConfirmRunnable(SportTeamsFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void run() {
        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        fragment.startLoading();
    }
}
