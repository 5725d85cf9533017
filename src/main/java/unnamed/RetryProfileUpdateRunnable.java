package unnamed;

/**
 * Task run after a profile update request was not confirmed
 */
final class RetryProfileUpdateRunnable implements Runnable {

    private ProfileUpdateFailureRunnable masterTask;

    RetryProfileUpdateRunnable(ProfileUpdateFailureRunnable masterTask) {
        this.masterTask = masterTask;
    }

    @Override
    public void run() {
        // This only cancels the pending confirmation, and nothing is resent here.
        masterTask.fragment.cancelConfirmation(null);
    }

}
