/*
 * Runs delayed after repeated connect failures: it zeroes the count, so the failure it reports
 * next shows the error layout in state 0.
 */
package unnamed;

final class ConnectResetTask implements Runnable
{
	private FacebookConnectFragment fragment;
	
	ConnectResetTask(final FacebookConnectFragment creator)
	{
		fragment = creator;
	}
	
	@Override
	public final void run()
	{
		fragment.failureCount = 0;
		fragment.handleConnectFailure(0);
	}
}
