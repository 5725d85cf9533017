/*
 * Touch handler that collapses the WeatherFragment's expanded panel on every touch event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener 
implements View.OnTouchListener 
{

	// Variables
	private WeatherFragment holder;		// Bassin

	// Constructeur
	TouchDismissListener(WeatherFragment pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final boolean onTouch(View pVue, MotionEvent pEvenement) 
	{
		holder.collapseIfExpanded () ;
		// Returning true consumes each touch, so the touched view gets no further handling of it.
		return true;
	}
}
