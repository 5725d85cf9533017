/*
 * Supplies the support library's ActionBarDrawerToggle with the up indicator and its content
 * description. It takes the themed context, the home-as-up attribute and the action bar from a
 * DrawerToggleHost.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle.Delegate;
import android.support.v7.app.ActionBar;

public final class DrawerToggleDelegate implements Delegate {

	private DrawerToggleHost host;
	
	private DrawerToggleDelegate(DrawerToggleHost host) {
        this.host = host;
    }
	
	/**
	 * The byte argument is not read; this only forwards to the private constructor.
	 */
	public DrawerToggleDelegate(DrawerToggleHost host, byte b)
	{
		this(host);
	}
	
	public final Drawable getThemeUpIndicator() 
	{
        // Resolves the host's home-as-up attribute against its themed context; the drawable is
        // read before recycle releases the TypedArray.
        final TypedArray a = host.getThemedContext().obtainStyledAttributes(
                new int[] { host.getHomeAsUpIndicatorAttr() });
        final Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

	public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        final ActionBar actionBar = host.getSupportActionBar();
        // With no support action bar the call does nothing.
        if (actionBar != null) {
            actionBar.a(upDrawable);
            actionBar.b(contentDescRes);
        }
    }

    public final void setActionBarDescription(int contentDescRes) {
        final ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(contentDescRes);
        }
    }
}
