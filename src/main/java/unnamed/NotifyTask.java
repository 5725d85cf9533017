/*
 * Refreshes the adapter's rows on the UI thread, then runs RefreshTask's callback if one was
 * given.
 */
package unnamed;

final class NotifyTask implements Runnable {
  private RefreshTask task;

  NotifyTask(RefreshTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.adapter.notifyDataSetChanged();
    if (task.callback != null)
      task.callback.run();
  }
}
