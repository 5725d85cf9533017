package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.ServiceState;

import com.belveren.connectivity.service.ListenersService;

import java.util.ArrayList;

/**
 * Keeps the current connection status (Wi-Fi, mobile data, GSM only, offline, airplane mode) from
 * the connectivity receivers and the telephony listener of ListenersService, and tells the
 * registered listeners whenever it changes.
 */
public final class ConnectivityHelper {

	private static Context appContext;
	private static ConnectionStatus status = ConnectionStatus.OFFLINE;
	private static ArrayList listeners = new ArrayList();
	private static boolean airplaneMode = false;
	private static boolean dataConnected = false;
	private static int serviceState = ServiceState.STATE_OUT_OF_SERVICE;

	private ConnectivityHelper() {
	}

	/**
	 * Called once by the Application: reads the airplane mode setting, starts the telephony
	 * listeners and computes the first status.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		airplaneMode = Settings.Global.getInt(appContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		appContext.startService(new Intent(appContext, ListenersService.class));
		updateStatus();
	}

	/**
	 * After a reboot the process starts from the boot broadcast, so the same setup as init is done.
	 */
	public static void onBootCompleted(Context context) {
		init(context);
	}

	public static void onAirplaneModeChanged(boolean enabled) {
		airplaneMode = enabled;
		updateStatus();
	}

	public static void onWifiStateChanged(Context context) {
		updateStatus();
	}

	/**
	 * From the telephony listener: the voice service state (ServiceState.STATE_*).
	 */
	static void onServiceStateChanged(int state) {
		serviceState = state;
		updateStatus();
	}

	/**
	 * From the telephony listener: whether mobile data is connected.
	 */
	static void onDataConnectionChanged(boolean connected) {
		dataConnected = connected;
		updateStatus();
	}

	/**
	 * From the telephony listener: a signal change is a chance to notice a Wi-Fi change too.
	 */
	static void onSignalChanged() {
		updateStatus();
	}

	public static void addListener(ConnectivityListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(ConnectivityListener listener) {
		listeners.remove(listener);
	}

	public static ConnectionStatus getStatus() {
		return status;
	}

	private static boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	private static boolean isMobileConnected() {
		if (dataConnected) {
			return true;
		}
		ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/**
	 * Airplane mode wins, then Wi-Fi, then mobile data, then the GSM network alone.
	 */
	private static void updateStatus() {
		ConnectionStatus newStatus;
		if (airplaneMode) {
			newStatus = ConnectionStatus.AIRPLANE;
		} else if (isWifiConnected()) {
			newStatus = ConnectionStatus.WIFI;
		} else if (isMobileConnected()) {
			newStatus = ConnectionStatus.DATA;
		} else if (serviceState == ServiceState.STATE_IN_SERVICE) {
			newStatus = ConnectionStatus.GSM;
		} else {
			newStatus = ConnectionStatus.OFFLINE;
		}
		if (newStatus != status) {
			status = newStatus;
			// A copy, so a listener may unregister itself while being told.
			for (Object listener : new ArrayList(listeners)) {
				((ConnectivityListener) listener).onConnectionChanged(status);
			}
		}
	}
}
