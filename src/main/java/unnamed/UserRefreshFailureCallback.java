/*
 * Deferred step built by UserRefreshFailureRunnable; through that runnable's fragment field it
 * calls finishRequest with null.
 */
package unnamed;

final class UserRefreshFailureCallback implements Runnable {

    private UserRefreshFailureRunnable refreshFailure;

    UserRefreshFailureCallback(UserRefreshFailureRunnable refreshFailureRunnable){
        refreshFailure = refreshFailureRunnable;
    }

    @Override
    public final void run() {
        refreshFailure.fragment.finishRequest(null);
    }
}
