/*
 * One step of the GPS popup's dots animation; it runs only while the fragment is visible, so the
 * repost chain ends once it is hidden.
 */
package unnamed;

final class LoadingDotsTask
implements Runnable 
{
	private WeatherHomeFragment owner;

	LoadingDotsTask (WeatherHomeFragment pBassin) 
	{
		owner = pBassin;
	}

	@Override
	public final void run () 
	{
		if (owner.isVisible () )
			owner.animateLoadingDots () ;
	}
}
