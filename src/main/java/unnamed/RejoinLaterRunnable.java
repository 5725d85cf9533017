/*
 * Decline action for a room disconnect. It hands RejoinLaterTask to the fragment's runWhenLoaded
 * instead of acting at once.
 */
package unnamed;

final class RejoinLaterRunnable implements Runnable {
    final ChatRoomFragment fragment;

    RejoinLaterRunnable(ChatRoomFragment ChatRoomFragment) {
        this.fragment = ChatRoomFragment;
    }

    public final void run() {
        this.fragment.runWhenLoaded(new RejoinLaterTask(this));
    }
}
