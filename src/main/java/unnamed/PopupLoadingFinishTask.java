package unnamed;

import com.syvetec.android.ui.PopupLoadingView;

/**
 * A task used by PopupLoadingView to finish loading once: it runs
 * the finish callback if there is one, otherwise hides the popup
 */
public final class PopupLoadingFinishTask implements Runnable {

    private PopupLoadingView loadingView;

    public PopupLoadingFinishTask(PopupLoadingView view) {
        loadingView = view;
    }

    @Override
    public final void run() {
        // The check and the set happen under this task's lock, so repeated runs of it finish at
        // most once.
        synchronized (this) {

            if (PopupLoadingView.isFinished(loadingView)) {
                return;
            }

            PopupLoadingView.setFinished(loadingView, true);
        }

        // Finished is marked even when the popup is not showing; a finish callback replaces
        // hide().
        if (PopupLoadingView.isShowing(loadingView)) {
            if (PopupLoadingView.getFinishCallback(loadingView) != null) {
                PopupLoadingView.getFinishCallback(loadingView).run();
            } else {
                loadingView.hide();
            }
        }
    }
}
