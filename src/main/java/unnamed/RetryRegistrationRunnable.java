package unnamed;

/**
 * Task run after a registration request was not confirmed
 */
final class RetryRegistrationRunnable implements Runnable {

    private RegistrationFailureRunnable masterTask;

    RetryRegistrationRunnable(RegistrationFailureRunnable masterTask) {
        this.masterTask = masterTask;
    }

    @Override
    public void run() {
        // This only cancels the pending confirmation, and nothing is resent here.
        masterTask.fragment.cancelConfirmation(null);
    }

}
