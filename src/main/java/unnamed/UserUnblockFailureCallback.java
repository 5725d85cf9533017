package unnamed;

final class UserUnblockFailureCallback implements Runnable {

    private UserUnblockFailureRunnable unblockFailure;

    UserUnblockFailureCallback(UserUnblockFailureRunnable userUnblockFailureRunnable){
        unblockFailure = userUnblockFailureRunnable;
    }

    @Override
    public final void run() {
        unblockFailure.fragment.finishRequest(null);
    }
}
