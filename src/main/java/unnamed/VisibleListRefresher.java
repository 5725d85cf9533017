package unnamed;

/**
 * Runnable masquant la liste si le fragment est visible.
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
            AppUtils.hideView(fragment.listView);
        }
    }
}
