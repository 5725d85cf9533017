package unnamed;

import com.syvetec.android.library.bebound.database.Request;

/**
 * Dispatches the request, then resets the translation list view and shows the loader, in that
 * order.
 */
final class RequestSender implements Runnable {

    /** This is the fragment that owns this task. */
    private TranslateFragment fragment;

    /** This is the request we're sending. */
    private Request request;

    /** Constructor logic.
     * @param fragment This is the fragment that owns this task.
     * @param request This is the request we're sending. */
    RequestSender(TranslateFragment fragment, Request request) {

        this.fragment = fragment;
        this.request = request;

    }

    @Override
    public void run() {

        RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
        AppLog.resetView(fragment.translationList);
        fragment.showLoader();

    }

}
