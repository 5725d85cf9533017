package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * The telephony listener registered by ListenersService: passes service state, data connection and
 * signal changes on to ConnectivityHelper.
 */
public final class PhoneStateListenerFactory extends PhoneStateListener {

	private PhoneStateListenerFactory() {
	}

	/**
	 * The context is not needed: ConnectivityHelper already holds the application context.
	 */
	public static PhoneStateListener create(Context context) {
		return new PhoneStateListenerFactory();
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		super.onServiceStateChanged(serviceState);
		ConnectivityHelper.onServiceStateChanged(serviceState.getState());
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		super.onDataConnectionStateChanged(state);
		ConnectivityHelper.onDataConnectionChanged(state == TelephonyManager.DATA_CONNECTED);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		ConnectivityHelper.onSignalChanged();
	}
}
