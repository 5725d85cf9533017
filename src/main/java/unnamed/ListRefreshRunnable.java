/*
 * Flashes the category list's scrollbars after layout, but only while the fragment is still
 * visible.
 */
package unnamed;

final class ListRefreshRunnable implements Runnable {
    private BeFindCategoriesFragment owner;

    ListRefreshRunnable(BeFindCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        if (this.owner.isVisible()) {
            AppUtils.flashScrollbars(this.owner.placesList);
        }
    }
}
