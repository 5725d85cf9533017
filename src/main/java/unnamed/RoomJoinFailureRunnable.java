/*
 * Other action given to confirmRequest beside RoomJoinConfirmRunnable; it queues a
 * RoomJoinFailureCallback through runWhenLoaded, which later finishes the request.
 */
package unnamed;

final class RoomJoinFailureRunnable implements Runnable {

    final RoomListFragment fragment;

    RoomJoinFailureRunnable(RoomListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runWhenLoaded(new RoomJoinFailureCallback(this));
    }
}
