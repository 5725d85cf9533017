/*
 * Background step of the clean action: marks queued tasks cancelled through the adapter, then
 * posts the adapter refresh to the list's UI queue.
 */
package unnamed;

final class RefreshTasksRunnable implements Runnable {
    
    final CompletedTasksFragment fragment;
    
    RefreshTasksRunnable(CompletedTasksFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.adapter.markQueuedTasksCancelled();
        fragment.list.post(new NotifyAdapterRunnable(this));
    }
}
