/*
 * Clears the completed tasks page when the clean button is pressed. It acts only while the pager
 * shows page 1 and that page's fragment is a completed tasks fragment. It then runs the refresh
 * job in the background, which marks queued tasks cancelled and then refreshes the list.
 */
package unnamed;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {
    
    private TasksPagerFragment pagerFragment;
    
    CleanClickListener(TasksPagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
    
    @Override
    public final void onClick(View v) {
        if (this.pagerFragment.pager.getCurrentItem() != 1) {
            return;
        }
        final Object instance = this.pagerFragment.pagerAdapter.instantiateItem(this.pagerFragment.pager, this.pagerFragment.pager.getCurrentItem());
        if (instance == null || (! (instance instanceof CompletedTasksFragment))) {
            this.pagerFragment.getClass().getSimpleName();
            return;
        }
        final CompletedTasksFragment completedFragment = (CompletedTasksFragment) instance;
        CompletedTasksFragment.runInBackground(new RefreshTasksRunnable(completedFragment));
    }
}
