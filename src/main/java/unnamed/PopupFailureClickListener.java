/*
 * Handles the negative button of the calendar fragment's in-app popup. It dismisses the popup
 * through MainActivity only while that activity's loadingInProgress flag is set.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.MainActivity;

final class PopupFailureClickListener implements View.OnClickListener{
	
	private SportCalendarFragment fragment;
	
	PopupFailureClickListener(SportCalendarFragment fragment){
		this.fragment = fragment;
	}

	
	@Override
	public void onClick(View v) {

				
				if (((MainActivity) fragment.getActivity()).loadingInProgress){

					((MainActivity) fragment.getActivity()).dismissPopup();


				}

			}

}
