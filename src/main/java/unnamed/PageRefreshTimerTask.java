/*
 * Reloads the page currently shown by the tasks pager. It does nothing when that page is not a
 * loading fragment or has no view yet; otherwise it posts the reload to that view's queue.
 */
package unnamed;

import java.util.TimerTask;

final class PageRefreshTimerTask extends TimerTask {
    
    private TasksPagerFragment pagerFragment;
    
    PageRefreshTimerTask(TasksPagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
    
    @Override
    public final void run() {
        // Reload the data of the shown fragment
        final BaseLoadingFragment fragment = pagerFragment.getCurrentFragment();
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().post(new FragmentRefreshRunnable(this, fragment));
        }
    }
}
