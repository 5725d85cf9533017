/*
 * Locks the scroll view and publish button on the UI thread while a post sent without confirmation
 * waits for its result.
 */
package unnamed;

final class DisableFormOnSendRunnable implements Runnable {
    private PublishRunnable publishRunnable;

    @Override
    public final void run() {
        publishRunnable.fragment.scrollView.setEnabled(false);
        publishRunnable.fragment.publishButton.setEnabled(false);
    }

    DisableFormOnSendRunnable(PublishRunnable publishRunnable) {
        this.publishRunnable = publishRunnable;
    }
}
