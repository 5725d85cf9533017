/*
 * Deferred step built by UserBlockFailureRunnable; through that runnable's fragment field it calls
 * finishRequest with null.
 */
package unnamed;

final class UserBlockFailureCallback implements Runnable {

    private UserBlockFailureRunnable blockFailure;

    UserBlockFailureCallback(UserBlockFailureRunnable userBlockFailureRunnable){
        blockFailure = userBlockFailureRunnable;
    }

    @Override
    public final void run() {
        blockFailure.fragment.finishRequest(null);
    }
}
