package unnamed;

/**
 * Passed to onConfirmationDeclined. It holds the confirm runnable only to reach its fragment.
 */
final class ReloadRunnable implements java.lang.Runnable {
    private ConfirmRequestRunnable confirmRunnable;

    ReloadRunnable(ConfirmRequestRunnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    @Override
    public final void run() {
        // Only reads the fragment; no further action is taken.
        SportRankingFragment fragment = confirmRunnable.fragment;
    }
}
