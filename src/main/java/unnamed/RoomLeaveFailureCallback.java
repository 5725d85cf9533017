/*
 * Deferred step built by RoomLeaveFailureRunnable; through that runnable's fragment field it calls
 * finishRequest with null.
 */
package unnamed;

final class RoomLeaveFailureCallback implements Runnable {

    private RoomLeaveFailureRunnable leaveFailure;

    RoomLeaveFailureCallback(RoomLeaveFailureRunnable roomLeaveFailureRunnable){
        leaveFailure = roomLeaveFailureRunnable;
    }

    @Override
    public final void run() {
        leaveFailure.fragment.finishRequest(null);
    }
}
