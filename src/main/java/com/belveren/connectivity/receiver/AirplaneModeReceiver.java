/*
 * Forwards each received broadcast's boolean "state" extra to ConnectivityHelper as the new
 * airplane-mode setting.
 */
package com.belveren.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectivityHelper;

public class AirplaneModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Assumes the intent carries extras; getExtras() returns null otherwise.
        boolean isEnabled = paramIntent.getExtras().getBoolean("state");
        ConnectivityHelper.onAirplaneModeChanged(isEnabled);
    }
}
