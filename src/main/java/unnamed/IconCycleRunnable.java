/*
 * One step of the GPS popup's dot animation, posted by cycleGpsIcons; it advances only while the
 * fragment is visible.
 */
package unnamed;

final class IconCycleRunnable implements Runnable {
    private BeMuslimFragment fragment;

    IconCycleRunnable(BeMuslimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isVisible()) {
            fragment.cycleGpsIcons();
        }
    }
}
