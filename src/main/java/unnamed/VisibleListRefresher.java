package unnamed;

/**
 * Flashes the list's scroll bars if the fragment is still visible.
 *
 */
final class VisibleListRefresher implements Runnable {

    private PlaceResultsFragment fragment;

    VisibleListRefresher(PlaceResultsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        // Called once the title label is hidden. Does nothing when the fragment is no longer
        // visible.
        if (fragment.isVisible()) {
            AppUtils.flashScrollbars(fragment.listView);
        }
    }
}
