/*
 * Reacts to SMS delivery reports. Only when the result is OK or canceled, and the message URI came
 * in the "uri" extra, it may post a notification naming the conversation's recipients. The
 * notification is posted under id 2, apart from incoming-message notifications.
 */
package com.belveren.besms.broadcastReceiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.belveren.besms.ConversationsListActivity;

import unnamed.AppStrings;
import unnamed.SmsRepository;
import unnamed.StringIds;

public class DeliveredBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The message URI is held per receiver instance. It stays null when the intent has no "uri"
	 * extra, and a null URI blocks the notification.
	 */
	private Uri messageUri = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SmsRepository repository = new SmsRepository(context);
		
		if (intent.hasExtra("uri")) {
			Bundle extras = intent.getExtras();
			String uri = extras.getString("uri");
			messageUri = Uri.parse(uri);
		}
		
		boolean showNotification = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications", true);
		// Delivery reports are off unless the user enables them, while general notifications
		// default to on. Both must be true.
		boolean deliveryReportPref = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("delivery_reports", false);
		
		// Result codes other than OK and canceled produce no notification.
		switch (getResultCode()) {
		case Activity.RESULT_OK:		// Delivery successful
			if (deliveryReportPref && showNotification) {
				if (messageUri != null) {
					showDeliveryNotification(context, true);
				}
			}
			
			break;
		case Activity.RESULT_CANCELED:	// Failed to deliver to the recipient
			if (deliveryReportPref && showNotification && messageUri != null) {
				showDeliveryNotification(context, false);
			}
			
			break;
		}
	}
	
	/**
	 * Displays a delivery report notification for the message.
	 */
	private final void showDeliveryNotification(Context context, boolean delivered) {
		SmsRepository smsRepository = new SmsRepository(context);
		// Resolves the recipients from the message URI through three repository lookups.
		// ContentUris.parseId takes the trailing numeric segment as the message id, that id gives
		// the thread id, and the thread's conversation gives the recipient names.
		String smsRecipientTitle = smsRepository.getConversation(smsRepository.getThreadId(String.valueOf(ContentUris.parseId(messageUri)))).getRecipientNames();
		String contentText;
		// A fixed id 2, distinct from BeSmsReceiver.notificationId, so each delivery report
		// replaces the previous report but leaves the incoming-message notification alone.
		int broadcastId = 2;
		NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, ConversationsListActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, broadcastId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setWhen(System.currentTimeMillis())
			.setSmallIcon(AppStrings.deliveryIcon)
			.setAutoCancel(true)
			.setContentText(smsRecipientTitle)
			.setContentIntent(pendingIntent);
		// The same string serves as both title and ticker, and the delivered flag chooses between
		// the success and failure texts.
		contentText = context.getResources().getString(delivered ? StringIds.deliveryReportTitle : StringIds.deliveryFailedTitle);
		builder.setContentTitle(contentText);
		builder.setTicker(contentText);
		
		// Load preferences
		boolean displayNotify = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications", true);
		boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_vibrate", true);
		String ringtonePref = PreferenceManager.getDefaultSharedPreferences(context).getString("ringtone_uri", "DEFAULT");
		
		if (displayNotify) {
			// The ringtone preference is parsed as a URI as is, including its "DEFAULT" fallback
			// value.
			builder.setSound(Uri.parse(ringtonePref));
			if (vibrate) {
				long[] pattern = {1000, 1000, 1000, 1000, 1000};	// wait, vibrate, wait, vibrate, wait: 1000ms each
				builder.setVibrate(pattern);
			}
			mNotifyMgr.notify(broadcastId, builder.build());
		}
	}
}
