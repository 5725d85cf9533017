/*
 * Deferred step created by RoomJoinRetryRunnable; it calls finishRequest with null on the fragment
 * held by that runnable.
 */
package unnamed;

final class RoomJoinRetryCallback implements Runnable {

    private RoomJoinRetryRunnable joinRetry;

    RoomJoinRetryCallback(RoomJoinRetryRunnable rejoinRetryRunnable) {
        joinRetry = rejoinRetryRunnable;
    }

    @Override
    public final void run() {
        joinRetry.fragment.finishRequest(null);
    }
}
