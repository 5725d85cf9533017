/*
 * Calls resetLoading(null) on the calendar fragment, reached through the WaitResultRunnable that
 * created it.
 */
package unnamed;

final class ResetRunnable implements Runnable{
	private WaitResultRunnable parentTask;
	
	ResetRunnable(WaitResultRunnable parent){
		this.parentTask = parent;
	}
	
	@Override
	public void run(){
		parentTask.fragment.resetLoading(null);
	}

}
