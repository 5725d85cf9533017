/*
 * Lists the stored sport teams with their subscription flags, shows how many are subscribed, and
 * connects the done icon and row clicks to their listeners. The team table is loaded twice: once
 * as the baseline kept by the done listener, and once as the list behind the adapter. With a
 * "default" argument, the screen subscribes the team with id 1 (at most five subscriptions),
 * persists it, reloads both lists and sends a push subscription request. Replies arrive in
 * onDataReceived, which ignores other modules and ends the loading state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public final class SportTeamsFragment extends SportSettingsBaseFragment {

    ListView teamList;
    private ImageView selectTeamIcon;

    /**
     * Replaced in onActivityCreated by a fresh load. The done listener reads it live and compares
     * it with the baseline.
     */
    ArrayList selectedTeams = new ArrayList();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_sport_add_teams, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setSubtitle(getString(R.string.sport_settings_parameters));

        setLoaderText(getString(R.string.sport_settings_myteams_loader));

        teamList = (ListView) findViewById2(R.id.list_be_sport_favorite_addteams);
        selectTeamIcon = (ImageView) findViewById2(R.id.iv_select_team);

        // Loading is stopped up front. It starts again only in the default-argument path or from
        // the done listener.
        stopLoading();

        // The baseline handed to the done listener. It is a separate load from the list the
        // adapter shows.
        final ArrayList initialSelection = loadTeams(getActivity());

        // A second load, which the adapter displays and the subscribed count is taken from.
        selectedTeams = loadTeams(getActivity());
        final String TEAM_NUMBER_FORMAT_STRING = getActivity()
                .getString(R.string.sport_team_fav_number);
        // Example: with three teams subscribed and a format text holding one %s, the label shows
        // that text with "3" in place.
        final String TEAMS_NUMBER_MESSAGE = String.format(TEAM_NUMBER_FORMAT_STRING,
                String.valueOf(countSubscribedIn(selectedTeams)));
        final TextView selectTeamsLabel = (TextView) findViewById2(R.id.tv_select_team);
        selectTeamsLabel.setText(TEAMS_NUMBER_MESSAGE);
        final SportTeamAdapter adapter = new SportTeamAdapter(getActivity(), selectedTeams);
        teamList.setAdapter(adapter);


        // GregorianCalendar months start at 0. This is the cutoff instant, at local midnight, that
        // the done listener compares with the clock.
        final GregorianCalendar cutoffDate = new GregorianCalendar(2015, 0, 17);
        final Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        final int year = today.year;
        final int month = today.month;
        final int day = today.monthDay;

        selectTeamIcon.setOnClickListener(new SportTeamsDoneClickListener(this, cutoffDate, initialSelection));
        teamList.setOnItemClickListener(new SportTeamItemClickListener(this));

        // With the "default" argument, subscribe team 1 right away
        final Bundle args = getArguments();
        // This path runs only when the key is present and set to true.
        if (args.containsKey("default") && args.getBoolean("default")) {
            SportTeam team = (SportTeam) DatabaseManager.getEntityManager(getActivity())
                    .getRepository(SportTeam.class).findOneById(1L);
            if (team.getIsSubscribes() == 0) {
                // countSubscribed reloads from the database, so the limit of five counts stored
                // subscriptions. With five already stored, the team stays unsubscribed and the
                // max-teams toast appears.
                if (countSubscribed(getActivity()) < 5) {
                    team.setIsSubscribes((short) 1);
                } else {
                    Toast.makeText(getActivity(), getActivity()
                            .getResources()
                            .getString(R.string.sport_settings_max_team_toast), Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                // When the team is already subscribed, only a toast is shown, but the team is
                // still persisted and the request still sent below.
                Toast.makeText(getActivity(), getActivity().getResources()
                                .getString(R.string.sport_settings_algeria_added_toast),
                        Toast.LENGTH_LONG)
                        .show();
            }

            // Persisted in every branch, even when the flag was not changed.
            DatabaseManager.getEntityManager(getActivity()).persist(team);
            // The list, its count and the done baseline are loaded again, with the team as stored.
            initialSelection.clear();
            initialSelection.addAll(loadTeams(getActivity()));
            selectedTeams.clear();
            selectedTeams.addAll(loadTeams(getActivity()));
            adapter.notifyDataSetChanged();
            selectTeamsLabel.setText(String.format(TEAM_NUMBER_FORMAT_STRING, String.valueOf(countSubscribedIn(selectedTeams))));
            // Loading starts before the request. For status 2 the no-coverage toast appears and
            // loading stops here; otherwise onDataReceived ends it.
            startLoading();

            // Sends a fresh load of the stored list, not selectedTeams.
            Request request = SportModule.requestPushSubscription(getActivity(), loadTeams(getActivity()));
            if (request.getRequestStatus() == 2) {
                showToast(getString(R.string.no_coverage), Toast.LENGTH_LONG, Gravity.CENTER);
                stopLoading();
            }

        }
    }

    @Override
    protected void performPurchase(Runnable onSuccess) {
    }

    /**
     * Load the registered list of teams
     * @return The obtained list of teams
     */
    private static ArrayList loadTeams(Context context) {
        // Sorted by teamId ascending so index i refers to the same team in every load. The done
        // listener's index-by-index comparison relies on this.
        return DatabaseManager.getEntityManager(context).getRepository(SportTeam.class)
                .findAll(new OrderBy[]{new OrderBy("teamId", "ASC")}).getArrayList();
    }

    /**
     * Count the number of subscribed teams from the registered list of teams
     *
     * @return The number of subscribed teams
     */
    private int countSubscribed(Context context) {
        // Example: stored flags [1, 0, 1] give 2. Only the value 1 counts as subscribed.
        ArrayList<SportTeam> localTeams = loadTeams(context);
        int num = 0;
        for (int i = 0; i < localTeams.size(); ++i) {
            if (localTeams.get(i).getIsSubscribes() == 1) {
                ++num;
            }
        }
        return num;
    }

    /**
     * Count the number of subscribed teams from a given list of teams
     *
     * @return The number of subscribed teams
     */
    private static int countSubscribedIn(ArrayList selectedTeams) {
        // Same count as countSubscribed, but over the list passed in rather than a fresh database
        // load.
        int num = 0;
        for (int i = 0; i < selectedTeams.size(); ++i) {
            if (((SportTeam) selectedTeams.get(i)).getIsSubscribes() == 1) {
                ++num;
            }
        }
        return num;
    }

    @Override
    public boolean onDataReceived(ReceivedData data) {
        // The reply is matched to its Request by id to find which module sent it.
        Request request = (Request) DatabaseManager.getEntityManager(getActivity())
                .getRepository(Request.class).findOneById(data.getReceivedDataRequestId());

        // do not process request from another module
        if (!request.getRequestClass().equals(SportModule.class.getName())) {
            // Returns false without touching the loader or showing a toast.
            return false;
        }
        // Status 0 shows the success toast, calls completeRequest and returns true. Any other
        // status stops loading, shows the error toast and returns false.
        if (data.getReceivedDataStatus() == 0) {
            stopLoading();
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.sport_settings_notification_toast), Toast.LENGTH_LONG).show();
            completeRequest();
            return true;
        } else {
            stopLoading();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sport_refresh_error_message), Toast.LENGTH_LONG).show();
        }
        return false;

    }

    @Override
    public boolean isNavigationEnabled() {
        return super.isNavigationEnabled();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
