/*
 * Second action handed to askUserConfirmation. Whatever thread runs it, the form restore and
 * request handling move to the UI thread; both fields are read there.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class RetrySendRunnable implements Runnable {
    final PublishRunnable publishRunnable;
    final Request request;

    @Override
    public final void run() {
        publishRunnable.fragment.getActivity().runOnUiThread(new RetrySendAfterConfirmRunnable(this));
    }

    RetrySendRunnable(PublishRunnable publishRunnable, Request request) {
        this.publishRunnable = publishRunnable;
        this.request = request;
    }
}
