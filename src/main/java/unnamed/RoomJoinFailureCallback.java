/*
 * Deferred step built by RoomJoinFailureRunnable; it reaches the fragment through that runnable's
 * field and calls finishRequest with null.
 */
package unnamed;

final class RoomJoinFailureCallback implements Runnable {

    private RoomJoinFailureRunnable joinFailure;

    RoomJoinFailureCallback(RoomJoinFailureRunnable roomJoinFailureRunnable){
        joinFailure = roomJoinFailureRunnable;
    }

    @Override
    public final void run() {
        joinFailure.fragment.finishRequest(null);
    }

}
