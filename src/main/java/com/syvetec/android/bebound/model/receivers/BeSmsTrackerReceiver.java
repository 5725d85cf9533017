/*
 * Reads an actionLabel string extra from the incoming broadcast and passes it to
 * AppUtils.handleActionLabel; a broadcast without extras or without that key is ignored.
 */
package com.syvetec.android.bebound.model.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppUtils;

public class BeSmsTrackerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionLabel = null;
		try {
			actionLabel = intent.getExtras().getString("actionLabel");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		if (actionLabel != null) {
			AppUtils.handleActionLabel(context, actionLabel);
		}
	}
}
