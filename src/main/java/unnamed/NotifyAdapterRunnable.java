/*
 * Refreshes the completed tasks adapter. It is posted to the list after the background cancel
 * step, so the refresh runs on the UI thread.
 */
package unnamed;

final class NotifyAdapterRunnable implements Runnable {
    
    private RefreshTasksRunnable refreshRunnable;
    
    NotifyAdapterRunnable(RefreshTasksRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }
    
    @Override
    public final void run() {
        refreshRunnable.fragment.adapter.refresh();
    }
}
