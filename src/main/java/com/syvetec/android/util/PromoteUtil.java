/*
 * Picks the next app to promote in a rotation of seven slots and posts a promotion notification
 * for it. The last slot and a turn counter are stored in private preferences. Slot 0 is promoted
 * only when the mailbox count is zero, and slot 4 only while "used_beweather" is false, a flag set
 * by markBeWeatherUsed. Every other slot is always promoted.
 */
package com.syvetec.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Notification;

import unnamed.AppUtils;
import unnamed.NotificationRegistrar;

public class PromoteUtil extends BroadcastReceiver {
	/**
	 * Only the last element is read: the value 6 marks the slot whose visit advances the turn
	 * counter.
	 */
	private static short[] appRotation = {0, 1, 2, 3, 4, 5, 6};

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.syvetec.android.custom.intent.action.PROMOTE")) {
			AppUtils.log(Log.DEBUG, NotificationRegistrar.class.getSimpleName(), "promoteBeApp()");
			SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
			int lastAppPromotedTurn = settings.getInt("last_promoted_turn", 0);
			int lastAppPromoted = settings.getInt("last_promoted_app", 0);
			boolean appPromoted = false;
			
			// Rotate the apps to promote
			do {
				lastAppPromoted = ++lastAppPromoted % 7;
				switch (lastAppPromoted) {
				case 0:
					appPromoted = (Mailbox.getMailboxesCount(context) == 0) ? true : false;
					break;
				case 1:
					appPromoted = true;
					break;
				case 2:
					appPromoted = true;
					break;
				case 3:
					appPromoted = true;
					break;
				case 4:
					SharedPreferences notifSettings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
					appPromoted = (!notifSettings.getBoolean("used_beweather", false)) ? true : false;
					break;
				case 5:
				case 6:
					appPromoted = true;
					break;
				}
				// Each visit to slot 6 counts as one completed turn, and that turn count bounds
				// the loop together with the promotion flag.
				if (lastAppPromoted == appRotation[6]) {
					lastAppPromotedTurn++;
				}
			} while (appPromoted == false && lastAppPromotedTurn < 6);
			
			if (appPromoted) {
				Notification.notifyPromoteRotatingApp(context, (short)lastAppPromoted);
			}
			
			// Save rotation
			settings.edit()
				.putInt("last_promoted_app", lastAppPromoted)
				.putInt("last_promoted_turn", lastAppPromotedTurn)
				.apply();
		}
	}
	
	public static void markBeWeatherUsed(Context context) {
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
		settings.edit().putBoolean("used_beweather", true).apply();
	}
}
