/*
 * Runnable that marks the login intro as shown, then reveals the view with showView, a 125L delay
 * and no callback. The flag is set before any display delay has elapsed.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.AbstractLoginActivity;

/**
 * Animates a view, signaling the Activity it is actually displayed
 * 
 */
public final class ViewAnimateTask implements Runnable {
    private AbstractLoginActivity activity;
    private View view;

    public ViewAnimateTask(AbstractLoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        AbstractLoginActivity.setIntroShown(this.activity, true);
        AppUtils.showView(this.view, null,
                125L);
    }
}
