/*
 * On any broadcast it receives, registers PhoneStateMonitor.getInstance(context) with
 * TelephonyManager for data activity, data connection, service state and signal strength events.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.PhoneStateMonitor;

public class BootReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is fetched through getInstance on every call, so all four registrations
        // concern whatever object that method returns for this context.
        tm.listen(PhoneStateMonitor.getInstance(context), PhoneStateListener.LISTEN_DATA_ACTIVITY);
        tm.listen(PhoneStateMonitor.getInstance(context), PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        tm.listen(PhoneStateMonitor.getInstance(context), PhoneStateListener.LISTEN_SERVICE_STATE);
        // each listen() call replaces the events of the previous one, so the last one asks for all
        tm.listen(PhoneStateMonitor.getInstance(context), PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
}
