package unnamed;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Run when the database creation ended: tracks it, then continues on the UI thread.
 */
public final class DbCreationEndedTask implements Runnable {
    final AbstractLoginActivity activity;

    public DbCreationEndedTask(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.trackTiming(activity, "database_creation", "ended");
        // Timing is recorded on the calling thread first; the rest of startup then continues on
        // the UI thread.
        activity.runOnUiThread(new PhoneListenerTask(this));
    }
}
