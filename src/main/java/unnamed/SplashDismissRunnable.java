/*
 * Posted on the splash handler with a delay after the first-run splash popup. It removes every
 * pending callback and message on that handler, then builds the calendar views.
 */
package unnamed;

import android.os.Handler;

final class SplashDismissRunnable implements Runnable{

	private SportCalendarFragment fragment;
	private Handler handler;
	
	SplashDismissRunnable(SportCalendarFragment fragment, Handler splashHandler){
		this.fragment = fragment;
		this.handler = splashHandler;
				
	}
	
	@Override
	public void run(){
		handler.removeCallbacksAndMessages(null);
		fragment.setupViews();
	}

}
