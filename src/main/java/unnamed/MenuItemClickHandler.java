/*
 * Calls a named public method on a target object when a menu item is clicked, passing the item.
 * The method is looked up once by reflection in the constructor. A missing method raises an
 * InflateException there, not at click time.
 */
package unnamed;

import android.view.InflateException;
import android.view.MenuItem;

import java.lang.reflect.Method;

final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
	
	private final static Class<?>[]	menuItemParamTypes	= new Class[]	{ MenuItem.class };
	private Object										target;
	private Method										handler;
	
	public MenuItemClickHandler(Object target, String method) {
		
		this.target = target;
		
		Class<?> root = target.getClass();
		
		try {
			handler = root.getMethod(method, menuItemParamTypes);
		} catch (Exception e) {
			InflateException ex = new InflateException("Couldn't resolve menu item onClick handler " + method +
					" in class " + root.getName());
			ex.initCause(e);
			throw ex;
		}
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		try {
			// A method returning primitive boolean decides whether the click is consumed; any
			// other return type counts as consumed. Exceptions from the call are rethrown
			// unchecked.
			if (handler.getReturnType() == Boolean.TYPE) {
				return (Boolean) handler.invoke(target, item);
			} else {
				handler.invoke(target, item);
				return true;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
