/*
 * Tracks the phone's radio and data state for the rest of the app as a single PhoneStateListener.
 * Each callback stores the newest value in static fields and pushes mobile-data, restricted and
 * Wi-Fi flags into NetworkState. Pending requests are flushed through RequestDispatcher when data
 * connects or service returns. The three state callbacks share one Wi-Fi check that only reports
 * changes, using the static wasConnected. Service-state changes also notify every
 * StateChangeListener in listeners after the new state is stored.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import java.util.ArrayList;

public class PhoneStateMonitor extends PhoneStateListener {
    private static PhoneStateMonitor instance;
    private Context context;
    /**
     * Public and static so other code can read the latest service state and GSM signal strength
     * without holding the instance.
     */
    public static int serviceState = ServiceState.STATE_OUT_OF_SERVICE;
    public static int gsmSignalStrength = 0;
    private static int dataState = 0;
    private static int networkType = 0;
    /**
     * The previous service state, compared in onServiceStateChanged so that the restricted flag is
     * set only on a transition.
     */
    private static int lastServiceState = ServiceState.STATE_OUT_OF_SERVICE;
    /**
     * Wi-Fi state from the last check, shared by all three callbacks, so
     * NetworkState.setWifiConnected is called only when it flips.
     */
    private static boolean wasConnected = false;
    /**
     * A raw list; the loop in onServiceStateChanged casts it, so it must hold only
     * StateChangeListener objects or that loop throws ClassCastException.
     */
    public ArrayList listeners = new ArrayList();

    private PhoneStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton. Only the application context from the first call is kept, and later context arguments
     * are ignored.
     */
    public static PhoneStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStateMonitor(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only logs the data direction; no state is stored.
     */
    @Override
    public void onDataActivity(int direction) {
        super.onDataActivity(direction);
        switch (direction) {
            case 0:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_ACTIVITY_NONE (0)");
                break;
            case 1:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_ACTIVITY_IN (1)");
                break;
            case 2:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_ACTIVITY_OUT (2)");
                break;
            case 3:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_ACTIVITY_INOUT (3)");
                break;
            case 4:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_ACTIVITY_DORMANT (4)");
                break;
        }
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        super.onDataConnectionStateChanged(state, networkType);

        dataState = state;
        PhoneStateMonitor.networkType = networkType;

        // 2 == data connected
        if (dataState == 2) {
            // Pending requests are flushed before the mobile-connected flag is raised.
            RequestDispatcher.sendPendingRequests(context);
            NetworkState.setMobileConnected(true);
        } else {
            NetworkState.setMobileConnected(false);
        }

        switch (dataState) {
            case 0:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_DISCONNECTED (0)");
                break;
            case 1:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_CONNECTING (1)");
                break;
            case 2:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_CONNECTED (2)");
                break;
            case 3:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state DATA_SUSPENDED (3)");
                break;
        }

        switch (PhoneStateMonitor.networkType) {
            case 0:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_UNKNOWN (0)");
                break;
            case 1:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_GPRS (1)");
                break;
            case 2:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state NETWORK_TYPE_EDGE (2)");
                break;
            case 3:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_UMTS (3)");
                break;
            case 4:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state NETWORK_TYPE_CDMA (4)");
                break;
            case 5:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone data state becomes in state NETWORK_TYPE_EVDO_0 (5)");
                break;
            case 6:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_EVDO_A (6)");
                break;
            case 7:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_1xRTT (7)");
                break;
            case 8:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_HSDPA (8)");
                break;
            case 9:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_HSUPA (9)");
                break;
            case 10:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_HSPA (10)");
                break;
            case 11:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The data network type is now NETWORK_TYPE_IDEN (11)");
                break;
        }

        // Example of the edge check: wasConnected false and Wi-Fi now up calls
        // setWifiConnected(true), while two checks in a row that both see Wi-Fi up make no call;
        // wasConnected is updated either way.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = netInfo.isConnected();

        if ((!wasConnected && connected) || (wasConnected && !connected)) {
            NetworkState.setWifiConnected(connected);
        }
        wasConnected = connected;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        gsmSignalStrength = signalStrength.getGsmSignalStrength();

        // Any nonzero GSM strength sets restricted to true and zero clears it;
        // onServiceStateChanged writes the same flag, so the most recent of the two callbacks
        // wins.
        if (gsmSignalStrength != 0) {
            NetworkState.setRestricted(true);
        } else {
            NetworkState.setRestricted(false);
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = netInfo.isConnected();

        if ((!wasConnected && connected) || (wasConnected && !connected)) {
            NetworkState.setWifiConnected(connected);
        }
        wasConnected = connected;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        PhoneStateMonitor.serviceState = serviceState.getState();
        // Regaining service flushes pending requests on every in-service report, not only on
        // transitions.
        if (PhoneStateMonitor.serviceState == ServiceState.STATE_IN_SERVICE) {
            RequestDispatcher.sendPendingRequests(context);
        }

        // For example, IN_SERVICE followed by IN_SERVICE leaves the flag alone, so a value set by
        // onSignalStrengthsChanged in between stands.
        if (lastServiceState != PhoneStateMonitor.serviceState) {
            NetworkState.setRestricted(PhoneStateMonitor.serviceState == ServiceState.STATE_IN_SERVICE);
        }

        switch (PhoneStateMonitor.serviceState) {
            case ServiceState.STATE_IN_SERVICE:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone becomes in state STATE_IN_SERVICE (0)");
                break;
            case ServiceState.STATE_OUT_OF_SERVICE:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone becomes in state STATE_OUT_OF_SERVICE (1)");
                break;
            case ServiceState.STATE_EMERGENCY_ONLY:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone becomes in state STATE_EMERGENCY_ONLY (2)");
                break;
            case ServiceState.STATE_POWER_OFF:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone becomes in state STATE_POWER_OFF (3)");
                break;
            default:
                AppLog.log(2, PhoneStateMonitor.class.getSimpleName(), "The phone becomes in state UNKNOWN");
        }

        // Listeners run after the static serviceState has been updated, so they can read the new
        // value from it.
        for (StateChangeListener l : (ArrayList<StateChangeListener>) listeners) {
            l.notifyChanged();
        }

        // Stored after the transition check and the listener calls, so during them it still holds
        // the previous state.
        lastServiceState = PhoneStateMonitor.serviceState;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = netInfo.isConnected();

        if ((!wasConnected && connected) || (wasConnected && !connected)) {
            NetworkState.setWifiConnected(connected);
        }
        wasConnected = connected;
    }
}
