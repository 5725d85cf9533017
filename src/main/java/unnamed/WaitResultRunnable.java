/*
 * Given to confirmLoad together with SendRequestRunnable. It passes a ResetRunnable to the
 * calendar fragment's runWhenLoaded, and ResetRunnable reads the fragment field.
 */
package unnamed;

final class WaitResultRunnable implements Runnable{
	
	final SportCalendarFragment fragment;

	WaitResultRunnable(SportCalendarFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(){
		// reset the loader
		fragment.runWhenLoaded(new ResetRunnable(this));
		
	}

}
