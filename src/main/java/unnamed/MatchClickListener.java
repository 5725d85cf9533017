/*
 * Handles a tap on a match row in a calendar group list. It logs the event, reloads the tapped
 * match from the database by its id, and then does one of two things. It opens a match detail
 * fragment through the hosting MainActivity, or it shows a long toast when the match's status says
 * it has not been played.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;

final class MatchClickListener implements AdapterView.OnItemClickListener{
	private SportCalendarGroupFragment fragment;
	
	MatchClickListener(SportCalendarGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		AppUtils.logEvent(fragment.getActivity(), "Be-Foot - Click on a match");
		SportMatch sportMatch = (SportMatch) fragment.matchList.getItemAtPosition(position);
		// The list row supplies only the id; the status check below reads the entity loaded from
		// the repository.
		SportMatch match = (SportMatch) DatabaseManager.getEntityManager(fragment.getActivity()).getRepository(SportMatch.class).findOneById(sportMatch.getMatchId());
		long status = match.getMatchStatusId();
		
		//if the match is played, show the match detail fragment
		if (status != 0L && status != 5L && status != 4L){
			MainActivity mainActivity = (MainActivity) fragment.getActivity();
		    MatchDetailFragment sportMatchFragment = new MatchDetailFragment();
			
		     Bundle args = new Bundle();

		     // The detail fragment receives only the match id, under the key "match".
		     args.putLong("match", match.getMatchId());
		     sportMatchFragment.setArguments(args);
		     
		     
		     mainActivity.showFragment2(sportMatchFragment);
			
			
		}else{
			Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.sport_settings_no_played_toast), Toast.LENGTH_LONG).show();
		}
			
		
	}

}
