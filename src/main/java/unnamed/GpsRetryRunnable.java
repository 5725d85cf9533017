/*
 * Runs on its own thread: waits one second, then asks AppUtils to dismiss the GPS dialog. An
 * interrupt during the wait skips the dismissal.
 */
package unnamed;

final class GpsRetryRunnable implements Runnable {
    private BeFindCategoriesFragment owner;

    GpsRetryRunnable(BeFindCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            AppUtils.dismissGpsDialog(this.owner.getActivity());
        }
        catch (InterruptedException ex) {
        }
    }
}
