package unnamed;

/**
 * Task performed when the registration request is not confirmed
 */
final class RegistrationFailureRunnable implements Runnable {

    final BeChatRegistrationFragment fragment;

    RegistrationFailureRunnable(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The cancellation is deferred through runWhenLoaded instead of running at once.
        fragment.runWhenLoaded(new RetryRegistrationRunnable(this));
    }

}
