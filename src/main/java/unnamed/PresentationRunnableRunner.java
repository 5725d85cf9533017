/*
 * Asks the presentation activity to hide its container, passing hideContainer the callback given
 * at construction.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractPresentationActivity;

public final class PresentationRunnableRunner implements Runnable {
    private AbstractPresentationActivity activity;
    private Runnable runnable;

    public PresentationRunnableRunner(AbstractPresentationActivity activity, Runnable callback) {
        this.activity = activity;
        this.runnable = callback;
    }

    @Override
    public final void run() {
        this.activity.hideContainer(this.runnable);
    }
}
