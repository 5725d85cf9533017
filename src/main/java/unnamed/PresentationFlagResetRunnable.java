/*
 * Clears the presentation activity's loadingVisible flag, then runs the optional callback; when
 * the callback is null, only the flag is cleared.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractPresentationActivity;

public final class PresentationFlagResetRunnable implements Runnable {
    private AbstractPresentationActivity activity;
    private Runnable runnable;

    public PresentationFlagResetRunnable(AbstractPresentationActivity activity, Runnable callback) {
        this.activity = activity;
        this.runnable = callback;
    }

    @Override
    public final void run() {
        // The flag is cleared before the callback so the callback already sees it false.
        this.activity.loadingVisible = false;
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
