/*
 * Deferred step of RefreshLaterRunnable. It calls the fragment's onConfirmationDeclined with a
 * null follow-up runnable.
 */
package unnamed;

final class RefreshLaterTask implements Runnable {
    private RefreshLaterRunnable runnable;

    RefreshLaterTask(RefreshLaterRunnable refreshLaterRunnable) {
        this.runnable = refreshLaterRunnable;
    }

    public final void run() {
        this.runnable.fragment.onConfirmationDeclined((Runnable) null);
    }
}
