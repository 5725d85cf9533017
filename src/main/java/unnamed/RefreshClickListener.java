/*
 * Handles the Refresh icon: it logs the click and calls loadResults, which does nothing while the
 * fragment's loader is already shown.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
	private SportCalendarFragment fragment;
	
	RefreshClickListener(SportCalendarFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		/**Track the click**/
		AppUtils.logEvent(fragment.getActivity(), "Be-Foot - Click on Refresh icon");				     
		fragment.loadResults();
	}

}
