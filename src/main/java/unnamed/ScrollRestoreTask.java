/*
 * Task that gives the WeatherFragment's details scroll view back its normal behaviour, by removing
 * its touch listener and re-enabling the vertical scrollbar.
 */
package unnamed;

final class ScrollRestoreTask
extends BaseTask
{

	// Variables
	private WeatherFragment holder;		// Bassin

	// Constructeur
	ScrollRestoreTask(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void run (){
		holder.detailsScroll.setOnTouchListener ( null ) ;
		holder.detailsScroll.setVerticalScrollBarEnabled ( true ) ;
	}
}
