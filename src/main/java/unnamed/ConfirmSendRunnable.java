/*
 * Runs after the user confirms a post that needed confirmation: it resends the post with the
 * confirm flag set, records the request id and locks the form on the UI thread.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.Request;

final class ConfirmSendRunnable implements Runnable {
    final PublishRunnable publishRunnable;
    private FacebookPost post;
    private Request request;

    @Override
    public final void run() {
        FacebookRequestHandler.sendPostRequest(publishRunnable.fragment.getActivity(), post, true);
        // The stored id lets NewPostFailureReceiver recognise a failure broadcast for this
        // request.
        publishRunnable.fragment.pendingRequestId = request.getRequestId();
        publishRunnable.fragment.getActivity().runOnUiThread(new DisableFormRunnable(this));
    }

    ConfirmSendRunnable(PublishRunnable publishRunnable, FacebookPost post, Request request) {
        this.publishRunnable = publishRunnable;
        this.post = post;
        this.request = request;
    }
}
