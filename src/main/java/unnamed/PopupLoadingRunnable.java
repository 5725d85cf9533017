package unnamed;

import com.syvetec.android.ui.PopupLoadingView;

/**
 * A Runnable used by PopupLoadingView to start loading with the
 * given callback
 */
public final class PopupLoadingRunnable implements Runnable {

    private PopupLoadingView loadingView;
    private Runnable callback;

    public PopupLoadingRunnable(PopupLoadingView view, Runnable run) {
        loadingView = view;
        callback = run;
    }

    @Override
    public final void run() {
        // Starts loading only when run, passing on the callback from construction.
        loadingView.startLoading(callback);
    }
}
