/*
 * Decline action for a message send. It hands RefreshLaterTask to the fragment's runWhenLoaded
 * instead of acting at once.
 */
package unnamed;

final class RefreshLaterRunnable implements Runnable {
    final ChatRoomFragment fragment;

    RefreshLaterRunnable(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.runWhenLoaded(new RefreshLaterTask(this));
    }
}
