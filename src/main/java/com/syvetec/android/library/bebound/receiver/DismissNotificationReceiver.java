/*
 * Marks as dismissed in the database the notification whose id comes in the intent's
 * notificationId extra; an intent without that extra changes nothing.
 */
package com.syvetec.android.library.bebound.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.library.bebound.database.Notification;

public class DismissNotificationReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(intent.hasExtra("notificationId"))
		{
			Notification.setNotificationDismissedInDb(context, intent.getExtras().getLong("notificationId"));
		}
	}
}
