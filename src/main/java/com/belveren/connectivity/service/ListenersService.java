/*
 * Started service that registers one phone-state listener, built by PhoneStateListenerFactory, for
 * service-state, data-connection and signal-strength changes.
 */
package com.belveren.connectivity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.PhoneStateListenerFactory;

public class ListenersService extends Service {

    /**
     * Static, so it outlives the service instance; being non-null means listen() already ran, so
     * later starts skip registration.
     */
    private static TelephonyManager tm;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (tm == null) {
            tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            PhoneStateListener stateListener = PhoneStateListenerFactory.create(this);
            tm.listen(stateListener, PhoneStateListener.LISTEN_SERVICE_STATE |
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
