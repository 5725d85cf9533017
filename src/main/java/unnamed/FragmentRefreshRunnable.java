/*
 * Reloads a loading fragment's data. The page refresh timer task posts it to the fragment's view,
 * so the reload runs on the UI thread.
 */
package unnamed;

final class FragmentRefreshRunnable implements Runnable {
    
    private BaseLoadingFragment fragment;
    
    FragmentRefreshRunnable(PageRefreshTimerTask timerTask, BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.reloadData();
    }
}
