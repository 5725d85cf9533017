/*
 * One step of the loading-dot loop. It advances the dots only while the fragment is visible, so
 * the loop ends once it is not.
 */
package unnamed;

final class LoadingAnimationRunnable implements Runnable {
    private BeFindCategoriesFragment owner;

    LoadingAnimationRunnable(BeFindCategoriesFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public final void run() {
        if (this.owner.isVisible()) {
            this.owner.animateLoadingDots();
        }
    }
}
