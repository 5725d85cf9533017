/*
 * Handles the Ranking icon on the calendar screen. After logging the click, it clears the back
 * stack and asks MainActivity to show a new SportRankingFragment.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class RankingClickListener implements View.OnClickListener{
	
	private SportCalendarFragment fragment;
	
	RankingClickListener(SportCalendarFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		
		/**Track the click**/
		AppUtils.logEvent(fragment.getActivity(), "Be-Foot - Click on Ranking icon");
		FragmentManager fm = fragment.getFragmentManager();
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the ranking screen does
		// not sit on top of earlier screens.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		((MainActivity) fragment.getActivity()).showFragment2(new SportRankingFragment());
	}

}
