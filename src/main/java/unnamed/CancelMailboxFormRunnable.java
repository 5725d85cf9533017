/*
 * Hides the fragment's loader; it is the second callback of the confirmation dialog for a detailed
 * mailbox request.
 */
package unnamed;

final class CancelMailboxFormRunnable implements Runnable {

    private AddMailboxFragment fragment;

    CancelMailboxFormRunnable(AddMailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideLoader();
    }
}
