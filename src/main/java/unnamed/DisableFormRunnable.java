/*
 * Applies the same form lock as DisableFormOnSendRunnable, reached through ConfirmSendRunnable
 * after a confirmed send; it must run on the UI thread.
 */
package unnamed;

final class DisableFormRunnable implements Runnable {
    private ConfirmSendRunnable confirmRunnable;

    @Override
    public final void run() {
        confirmRunnable.publishRunnable.fragment.scrollView.setEnabled(false);
        confirmRunnable.publishRunnable.fragment.publishButton.setEnabled(false);
    }

    DisableFormRunnable(ConfirmSendRunnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }
}
