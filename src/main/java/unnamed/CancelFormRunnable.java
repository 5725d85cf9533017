/*
 * Hides the fragment's loader when the confirmation for a simple mailbox creation is declined.
 */
package unnamed;

final class CancelFormRunnable implements Runnable {

    private AddMailboxFragment fragment;

    CancelFormRunnable(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideLoader();
    }
}
