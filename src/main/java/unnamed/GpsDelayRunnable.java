/*
 * Waits one second off the UI thread, then opens GPS settings for the fragment's activity; an
 * interrupt during the wait skips opening them.
 */
package unnamed;

final class GpsDelayRunnable implements Runnable {
    private BeMuslimFragment fragment;

    GpsDelayRunnable(BeMuslimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            AppUtils.openGpsSettings(fragment.getActivity());
        } catch (InterruptedException ignored) { }
    }
}
