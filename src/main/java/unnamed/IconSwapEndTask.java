/*
 * Clears the listener's swapTarget once a swap animation finishes, reaching it through the task
 * that started the swap.
 */
package unnamed;

final class IconSwapEndTask implements Runnable {
    private IconSwapAnimTask task;

    IconSwapEndTask(IconSwapAnimTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.touchListener.swapTarget = null;
    }
}
