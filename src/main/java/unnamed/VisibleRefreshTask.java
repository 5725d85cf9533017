/*
 * Runnable that advances the GPS dots animation of the WeatherFragment, only while that fragment
 * is visible.
 */
package unnamed;

final class VisibleRefreshTask
implements Runnable 
{
	private WeatherFragment owner;

	VisibleRefreshTask (WeatherFragment pBassin) 
	{
		owner = pBassin;
	}

	@Override
	public final void run () 
	{
		if (owner.isVisible () )
			owner.animateGpsDots () ;
	}
}
