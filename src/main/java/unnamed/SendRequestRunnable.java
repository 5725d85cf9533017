/*
 * Used as the confirm action that loadResults gives to confirmLoad when a request is waiting for
 * user confirmation. It dispatches the stored request with the flag set to true and then shows the
 * calendar fragment's loader.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.Request;

final class SendRequestRunnable implements Runnable{
	
	private SportCalendarFragment fragment;
	private Request request;
	
	SendRequestRunnable(SportCalendarFragment calendarFragment, Request request){	
		this.fragment = calendarFragment;
		this.request = request;
		
	}
	
	@Override
	public void run(){

		// Send the request, then show the loader
		RequestDispatcher.dispatchRequest(fragment.getActivity(), request, true);
		fragment.showLoader();
	} 


}
