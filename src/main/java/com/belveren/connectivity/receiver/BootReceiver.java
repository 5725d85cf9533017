/*
 * Passes every broadcast it receives, with its context, to ConnectivityHelper.onBootCompleted; the
 * intent itself is not read.
 */
package com.belveren.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectivityHelper;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        ConnectivityHelper.onBootCompleted(paramContext);
    }
}
