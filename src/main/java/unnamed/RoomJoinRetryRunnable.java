/*
 * Public runnable that hands a RoomJoinRetryCallback to the fragment's runWhenLoaded, so the
 * request is later finished with null.
 */
package unnamed;

public final class RoomJoinRetryRunnable implements Runnable {

    final RoomListFragment fragment;

    public RoomJoinRetryRunnable(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new RoomJoinRetryCallback(this));
    }
}
