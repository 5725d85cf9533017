/*
 * Runs the timer task's UI-thread step, reading the task's activity and redirecting it home.
 */
package unnamed;

final class ConfigureUiRunnable implements Runnable {
    private ConfigureTimerTask task;

    ConfigureUiRunnable(ConfigureTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.redirectHome();
    }
}
