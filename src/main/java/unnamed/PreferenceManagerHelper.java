package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reaches the members of the framework's PreferenceManager that only its own PreferenceActivity
 * and PreferenceFragment may call, so that a support fragment can host a preference screen.
 */
final class PreferenceManagerHelper {

	private PreferenceManagerHelper() {
	}

	/**
	 * @param firstRequestCode first request code the preferences use to start activities
	 */
	static PreferenceManager newInstance(Activity activity, int firstRequestCode) {
		try {
			Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
			constructor.setAccessible(true);
			return constructor.newInstance(activity, firstRequestCode);
		} catch (Exception e) {
			AppUtils.logException(PreferenceManagerHelper.class.getSimpleName(), e);
			return null;
		}
	}

	static PreferenceScreen getPreferenceScreen(PreferenceManager manager) {
		return (PreferenceScreen) invoke(manager, "getPreferenceScreen", new Class[0]);
	}

	/**
	 * @return true when the screen differs from the current one and was set
	 */
	static boolean setPreferences(PreferenceManager manager, PreferenceScreen screen) {
		Object changed = invoke(manager, "setPreferences", new Class[] { PreferenceScreen.class }, screen);
		return changed != null && ((Boolean) changed).booleanValue();
	}

	/**
	 * Inflates the preferences XML resId into rootPreferences, or into a new screen when it is
	 * null.
	 */
	static PreferenceScreen inflateFromResource(PreferenceManager manager, Context context, int resId, PreferenceScreen rootPreferences) {
		return (PreferenceScreen) invoke(manager, "inflateFromResource", new Class[] { Context.class, int.class, PreferenceScreen.class }, context, resId, rootPreferences);
	}

	static void dispatchActivityStop(PreferenceManager manager) {
		invoke(manager, "dispatchActivityStop", new Class[0]);
	}

	static void dispatchActivityDestroy(PreferenceManager manager) {
		invoke(manager, "dispatchActivityDestroy", new Class[0]);
	}

	private static Object invoke(PreferenceManager manager, String name, Class[] types, Object... args) {
		try {
			Method method = PreferenceManager.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(manager, args);
		} catch (Exception e) {
			AppUtils.logException(PreferenceManagerHelper.class.getSimpleName(), e);
			return null;
		}
	}
}
