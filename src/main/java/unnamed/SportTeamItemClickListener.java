package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;

/**
 * Toggles the favourite flag of the tapped team in the edited selection, with at most five
 * favourites. Nothing is stored until the done icon sends the selection.
 */
final class SportTeamItemClickListener implements AdapterView.OnItemClickListener {
    private SportTeamsFragment fragment;

    SportTeamItemClickListener(SportTeamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SportTeam team = (SportTeam) fragment.selectedTeams.get(position);
        if (team.getIsSubscribes() == 1) {
            team.setIsSubscribes((short) 0);
        } else {
            int subscribed = 0;
            for (int i = 0; i < fragment.selectedTeams.size(); ++i) {
                if (((SportTeam) fragment.selectedTeams.get(i)).getIsSubscribes() == 1) {
                    ++subscribed;
                }
            }
            if (subscribed >= 5) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.sport_settings_max_team_toast), Toast.LENGTH_LONG).show();
                return;
            }
            team.setIsSubscribes((short) 1);
        }
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
