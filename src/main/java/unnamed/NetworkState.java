package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection state last reported by the connectivity receivers and the telephony listener:
 * Wi-Fi, mobile data, and whether the GSM network can be used (restricted).
 */
public final class NetworkState {

	private static boolean wifiConnected;
	private static boolean mobileConnected;
	private static boolean restricted;

	private NetworkState() {
	}

	public static void setWifiConnected(boolean connected) {
		wifiConnected = connected;
	}

	public static void setMobileConnected(boolean connected) {
		mobileConnected = connected;
	}

	public static void setRestricted(boolean value) {
		restricted = value;
	}

	public static boolean isWifiConnected() {
		return wifiConnected;
	}

	public static boolean isMobileConnected() {
		return mobileConnected;
	}

	public static boolean isRestricted() {
		return restricted;
	}

	/** Reads the current Wi-Fi and mobile data state from the system. */
	public static void refreshConnectivity(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		wifiConnected = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
		mobileConnected = connected && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
