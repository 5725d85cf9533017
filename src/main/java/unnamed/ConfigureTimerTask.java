/*
 * Runs on the timer's thread when it fires and posts a runnable to the UI thread that redirects
 * the configure activity home.
 */
package unnamed;

import com.syvetec.android.bebound.ConfigureActivity;

import java.util.TimerTask;

public final class ConfigureTimerTask extends TimerTask {
    final ConfigureActivity activity;

    public ConfigureTimerTask(ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ConfigureUiRunnable(this));
    }
}
