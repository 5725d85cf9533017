/*
 * Handles the done icon on the favourite-teams screen by comparing the selection captured at open
 * with the fragment's live selection. When the clock is at or past the cutoff, a changed selection
 * becomes a push subscription request. That request may ask for confirmation, start loading, or
 * show an unsent-request dialog. Before the cutoff, a changed selection opens a popup with yes and
 * no buttons instead. An unchanged selection only shows a no-changes toast in either case.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Calendar;

final class SportTeamsDoneClickListener implements View.OnClickListener {
    private SportTeamsFragment teamsFragment;
    /**
     * The cutoff moment, compared with the current time on every click.
     */
    private Calendar calendar;
    /**
     * The baseline list from when the screen opened. The fragment may refill this same list object
     * in place, and this reference then sees the new contents.
     */
    private ArrayList selectedTeams;

    SportTeamsDoneClickListener(SportTeamsFragment teamsFragment,
                                Calendar calendar, ArrayList selectedTeams) {
        this.teamsFragment = teamsFragment;
        this.calendar = calendar;
        this.selectedTeams = selectedTeams;
    }

    @Override
    public void onClick(View v) {

        AppLog.logEvent(teamsFragment.getActivity(),
                "Be-Foot - Click on \"Mes equipes favorites\" \"done\" icon");

        // Both values are milliseconds since the epoch, so a click at exactly the cutoff instant
        // counts as past it.
        final long todayDateInMillis = System.currentTimeMillis();
        final long cutoffInMillis = calendar.getTime().getTime();

        if (todayDateInMillis >= cutoffInMillis) {
            if (!isSameSelection(selectedTeams, teamsFragment.selectedTeams)) {
                // While a load is running the click does nothing, so a second tap cannot send
                // another request.
                if (!teamsFragment.isLoading()) {
                    // The request is built from the live selection, not from the baseline.
                    Request request = SportModule.requestPushSubscription(teamsFragment.getActivity(), teamsFragment.selectedTeams);
                    if (request.couldBeSentNow()) {
                        if (request.isWaitingUserConfirmation()) {
                            // Loading is not started on this path. The confirm and cancel
                            // runnables receive the fragment, and the confirm runnable also gets
                            // the request, to handle what follows.
                            teamsFragment.showConfirmationDialog(new SubscriptionConfirmRunnable(teamsFragment, request), new SubscriptionCancelRunnable(teamsFragment));
                        } else {
                            teamsFragment.startLoading();
                        }
                    } else {
                        // The request cannot be sent now
                        teamsFragment.stopLoading();
                        teamsFragment.showUnsentRequestDialog(teamsFragment.getActivity(),
                                request);
                    }
                }
            } else {
                Toast.makeText(teamsFragment.getActivity(), ""
                        + teamsFragment.getResources().getString(
                        R.string.sport_settings_no_changes_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            if (!isSameSelection(selectedTeams, teamsFragment.selectedTeams)) {
                // The popup view is inflated without a parent and given to MainActivity.showPopup.
                // Its buttons are then looked up inside that view.
                final View customView = View
                        .inflate(teamsFragment.getActivity(), R.layout.popup_sport_settings, null);
                ((MainActivity) teamsFragment.getActivity()).showPopup(customView);

                final TextView yes = (TextView) customView.findViewById(R.id.bt_settings_ok);
                final TextView no = (TextView) customView.findViewById(R.id.bt_settings_no);

                // Each button gets its own listener holding the fragment. This branch sends no
                // request.
                no.setOnClickListener(new TransferPopupNoClickListener(teamsFragment));
                yes.setOnClickListener(new TransferPopupOkClickListener(teamsFragment));
            } else {
                Toast.makeText(teamsFragment.getActivity(), ""
                        + teamsFragment.getResources().getString(
                        R.string.sport_settings_no_changes_toast), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Is similar selection boolean.
     *
     * @param selectedTeams1 the 1st selection team list
     * @param selectedTeams2 the 2nd selection team list
     * @return true if all compared objects have the same subscription state
     */
    private static boolean isSameSelection(ArrayList selectedTeams1, ArrayList selectedTeams2) {
        // Compares position by position, so both lists must be in the same order. Only the
        // subscription flag is checked, not which team sits at each index. Example: [A=1, B=0]
        // against [A=1, B=1] differs at index 1 and gives false. Lists of different sizes give
        // false at once, and two empty lists give true.
        if (selectedTeams1.size() == selectedTeams2.size()) {
            for (int i = 0; i < selectedTeams1.size(); ++i) {
                if (((SportTeam) selectedTeams1.get(i)).getIsSubscribes() != ((SportTeam) selectedTeams2.get(i)).getIsSubscribes()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
