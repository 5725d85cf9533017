package unnamed;

/**
 * Task performed when the profile update request is not confirmed
 */
final class ProfileUpdateFailureRunnable implements Runnable {

    final BeChatRegistrationFragment fragment;

    ProfileUpdateFailureRunnable(BeChatRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The cancellation is deferred through runWhenLoaded instead of running at once.
        fragment.runWhenLoaded(new RetryProfileUpdateRunnable(this));
    }

}
