/*
 * Reads action bar sizes for a stored Context from its theme and resources. The create factory
 * wraps the context, and getActionBarHeight calls hasNavigationBar to decide whether to cap the
 * themed height.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ActionBarMetrics 
{
	public Context context;

	public static ActionBarMetrics create(Context pContext) 
	{
		return new ActionBarMetrics(pContext);
	}


	private ActionBarMetrics(Context pContext) 
	{
		context = pContext;
	}

	public final boolean hasNavigationBar () 
	{
		// Apps targeting SDK 16 or higher read the modern boolean resource; older targets read the
		// legacy one.
		if (context.getApplicationInfo ().targetSdkVersion >= 16) 
		{
			return context.getResources ().getBoolean (AppUtils.boolResModern);
		}

		return context.getResources ().getBoolean (AppUtils.boolResLegacy);
	}



	public final int getActionBarHeight () 
	{
		TypedArray styledAttributes = context.obtainStyledAttributes (null, p.ActionBar, AppUtils.actionBarStyleAttr, 0);
		// The height comes from the styled attributes and defaults to 0 when the theme does not
		// set it.
		int height = styledAttributes.getLayoutDimension (p.ActionBar_height, 0);

		Resources res = context.getResources ();

		if (!hasNavigationBar ()) 
		{
			// Without a navigation bar the height is capped: a themed 168 px with a 144 px maximum
			// resource gives 144.
			height = Math.min (height, res.getDimensionPixelSize (AppUtils.maxActionBarHeightRes) );
		}

		// The TypedArray is recycled after the last read and before returning.
		styledAttributes.recycle ();
		return height;
	}


	public final int getActionBarShadowHeight ()
	{
		return context.getResources ().getDimensionPixelSize (AppUtils.shadowHeightRes);
	}

}
