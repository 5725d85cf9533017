/*
 * Handles the Finish button on the last intro page: logs the click, records hasSeenTutos = true in
 * the BeboundPreferences store and opens the default screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PresentationStartClickListener implements View.OnClickListener {

    private ChatIntroFragment fragment;

    PresentationStartClickListener(final ChatIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logEvent(fragment.getActivity(), "Be-Chat  - click on demarrer maintenant");
        // commit writes synchronously, so the flag is stored before navigation;
        // SplashTimeoutRunnable reads it.
        fragment.getPreferences("BeboundPreferences", Activity.MODE_PRIVATE).edit().putBoolean("hasSeenTutos", true).commit();
        ((MainActivity) fragment.getActivity()).openDefaultScreen();
    }
}
