/*
 * On the UI thread, unlocks the form, hides the loader and passes the request to
 * handleUnsentRequest; it reaches the fragment through the RetrySendRunnable given to
 * askUserConfirmation.
 */
package unnamed;

final class RetrySendAfterConfirmRunnable implements Runnable {
    private RetrySendRunnable retryParent;

    @Override
    public final void run() {
        retryParent.publishRunnable.fragment.scrollView.setEnabled(true);
        retryParent.publishRunnable.fragment.publishButton.setEnabled(true);
        retryParent.publishRunnable.fragment.hideLoader();
        retryParent.publishRunnable.fragment.handleUnsentRequest(retryParent.publishRunnable.fragment.getActivity(), retryParent.request);
    }

    RetrySendAfterConfirmRunnable(RetrySendRunnable retryParent) {
        this.retryParent = retryParent;
    }
}
