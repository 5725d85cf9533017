/*
 * Other action given to confirmRequest when leaving a room; it queues a RoomLeaveFailureCallback
 * through runWhenLoaded.
 */
package unnamed;

final class RoomLeaveFailureRunnable implements Runnable {

    final RoomListFragment fragment;

    RoomLeaveFailureRunnable(RoomListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new RoomLeaveFailureCallback(this));
    }
}
