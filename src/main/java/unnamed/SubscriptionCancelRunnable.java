package unnamed;

/**
 * Decline action of the team subscription: nothing is sent and the loader goes.
 */
final class SubscriptionCancelRunnable implements Runnable {
    private SportTeamsFragment fragment;

    SubscriptionCancelRunnable(SportTeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopLoading();
    }
}
