/*
 * Handles the refresh icon: it logs the click, refuses to refresh before a fixed reference time by
 * showing a long toast, and otherwise asks the fragment to reload results.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.be.djezzy.R;

import java.util.Calendar;

final class RefreshClickListener3 implements View.OnClickListener {
    private SportRankingFragment fragment;

    private Calendar reference;

    RefreshClickListener3(SportRankingFragment fragment, Calendar reference) {

        this.fragment = fragment;
        this.reference = reference;
    }

    @Override
    public void onClick(View v) {
        AppLog.trackEvent(fragment.getActivity(), "Be-Foot - Click on Refresh icon");
        // Compares epoch milliseconds. The calendar comes from the fragment and is read in the
        // default time zone, so every tap before that instant only shows the toast.
        if (System.currentTimeMillis() < reference.getTime().getTime()) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.sport_settings_start_can_toast), Toast.LENGTH_LONG).show();
            return;
        }
        fragment.refreshResults();
    }
}
