/*
 * Deferred step of RejoinLaterRunnable. Like RefreshLaterTask, it calls onConfirmationDeclined on
 * the fragment with a null runnable.
 */
package unnamed;

final class RejoinLaterTask implements Runnable {
    private RejoinLaterRunnable runnable;

    RejoinLaterTask(RejoinLaterRunnable rejoinLaterRunnable) {
        this.runnable = rejoinLaterRunnable;
    }

    public final void run() {
        this.runnable.fragment.onConfirmationDeclined((Runnable) null);
    }
}
