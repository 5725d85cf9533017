/*
 * Fade-in callback of ShowViewTask. It sets the loading flag, then shows the parent's view with
 * 125L and no callback, so the popup appears after its container.
 */
package unnamed;

import com.syvetec.android.bebound.AbstractMainActivity;

final class ShowViewFinishTask implements Runnable {
    private ShowViewTask parent;

    ShowViewFinishTask(ShowViewTask task) {
        this.parent = task;
    }

    @Override
    public final void run() {
        AbstractMainActivity.setLoadingInProgress(
                this.parent.activity, true);
        AppUtils.showView(this.parent.view, null,
                125L);
    }
}
