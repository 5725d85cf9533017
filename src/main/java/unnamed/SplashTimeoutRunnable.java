/*
 * Timeout posted by ChatIntroFragment 2000 ms after its onCreate. If the user has already finished
 * the tutorial it opens the default screen, and in every case it then dismisses the splash popup.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;

final class SplashTimeoutRunnable implements Runnable {

    private ChatIntroFragment fragment;

    SplashTimeoutRunnable(final ChatIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final SharedPreferences preferences = fragment.getPreferences("BeboundPreferences", Activity.MODE_PRIVATE);
        // Defaults to false, so a first launch stays on the tutorial.
        final boolean hasSeenTutos = preferences.getBoolean("hasSeenTutos", false);
        if (hasSeenTutos)
            ((MainActivity) fragment.getActivity()).openDefaultScreen();

        final AbstractMainActivity mainActivity = (MainActivity) fragment.getActivity();
        mainActivity.popupContainer.removeAllViews();
        // Animates out a remaining first child if there is one; otherwise asks the activity to
        // hide the popup.
        final View view = mainActivity.popupContainer.getChildAt(0);
        if (view != null) {
            AppLog.animateOut(view, new DelayedRunTask(mainActivity, null, 0), 0L);
        } else {
            mainActivity.hidePopupWithDelay((Runnable) null, 0);
        }
    }
}
