/*
 * Handles the positive button of the calendar fragment's in-app popup. It forwards both the popup
 * dismissal and the onBeFootClicked call to the hosting MainActivity, which owns the popup and the
 * loading flag.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupSuccessClickListener implements View.OnClickListener{

	private SportCalendarFragment fragment;
	
	PopupSuccessClickListener(SportCalendarFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		
		// Dismissal depends on loadingInProgress, but onBeFootClicked(false) runs on every tap.
		if (((MainActivity) fragment.getActivity()).loadingInProgress){

			((MainActivity) fragment.getActivity()).dismissPopup();

		}

		((MainActivity) fragment.getActivity()).onBeFootClicked(false);

	}
}
