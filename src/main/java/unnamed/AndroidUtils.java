package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Platform and screen checks.
 */
public final class AndroidUtils {

	private static int screenHeight = -1;

	private AndroidUtils() {
	}

	/**
	 * @return true from KitKat on, where an app must be the default SMS app to change the SMS store
	 */
	public static boolean cachedHeight() {
		return Build.VERSION.SDK_INT >= 19;
	}

	/**
	 * @return the screen height in pixels, read once
	 */
	public static int cachedHeight(Context context) {
		if (screenHeight < 0)
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		return screenHeight;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
