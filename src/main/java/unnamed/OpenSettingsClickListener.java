/*
 * Opens the prayer-notification settings on click by casting the fragment's activity to
 * MainActivity and showing a new MuslimNotificationSettingsFragment.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class OpenSettingsClickListener implements View.OnClickListener {
    private MuslimSettingsFragment fragment;

    OpenSettingsClickListener(MuslimSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        activity.showFragment2(new MuslimNotificationSettingsFragment());
    }
}
