/*
 * Follows Wi-Fi network state broadcasts and passes the connected flag to NetworkState only when
 * it differs from the last one seen. That last flag is an instance field, so it lasts only as long
 * as this receiver object.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import unnamed.NetworkState;

public class WiFiReceiver extends BroadcastReceiver {	
	private boolean wasConnected = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (networkInfo != null) {
			if((wasConnected && !networkInfo.isConnected()) || (networkInfo.isConnected() && !wasConnected))
				NetworkState.setWifiConnected(networkInfo.isConnected());
			wasConnected = networkInfo.isConnected();
		}
	}		
}
