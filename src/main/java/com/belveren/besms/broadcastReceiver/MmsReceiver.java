/*
 * Posts a notification for an incoming MMS WAP push: it pulls a sender number out of the push
 * data, looks up the contact, and shows a fixed "MMS received" notification. The notification uses
 * the same id as SMS notifications, so the two replace each other.
 */
package com.belveren.besms.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import unnamed.AppStrings;
import unnamed.Recipient;
import unnamed.SmsRepository;
import unnamed.StringIds;

public class MmsReceiver extends BroadcastReceiver {
	/**
	 * Shares its id with incoming SMS notifications, so an MMS notice and an SMS notice never
	 * appear side by side.
	 */
	private static final int mmsNotificationId = BeSmsReceiver.notificationId;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String type = intent.getType();
		
		// Both the action and the MIME type are required. Any other push, or a push without
		// extras, is ignored.
		boolean applicationTests = ((action.equals("android.provider.Telephony.WAP_PUSH_RECEIVED") || action.equals("android.provider.Telephony.WAP_PUSH_DELIVER")) && type.equals("application/vnd.wap.mms-message"));
		
		if (applicationTests) {
			Bundle bundle = intent.getExtras();
			
			if (bundle != null) {
				byte[] wdata = bundle.getByteArray("data");
				byte[] header = bundle.getByteArray("header");
				String fullData = new String(wdata);
				// The sender number is taken from the 15 characters before "/TYPE". For example,
				// "/TYPE" at index 40 gives substring(25, 40). A "+" found at index 3 inside that
				// slice then trims it to the text from that "+" onward.
				int startingIndex = fullData.indexOf("/TYPE");
				
				// When "/TYPE" is missing or begins within the first 15 characters, the whole
				// decoded data string is passed on as the number.
				if (startingIndex > 0) {
					int length = startingIndex - 15;
					
					if (length > 0) {
						startingIndex = startingIndex - 15;
						int endingIndex = startingIndex + 15;
						
						fullData = fullData.substring(startingIndex, endingIndex);
						int index = fullData.indexOf("+");
						
						if (index > 0) {
							fullData = fullData.substring(index);
						}
					}
				}
				
				String fullHeader = new String(header);
				SmsRepository smsRepository = new SmsRepository(context);
				Recipient associatedContact = smsRepository.getContactByNumber(fullData);
				String tickerText = String.format(context.getResources().getString(StringIds.tickerFormat),
						 associatedContact.getDisplayName(),
						 context.getResources().getString(StringIds.mmsReceived));
				// The contact's display name fills the title format, and the ticker pairs that
				// name with the MMS-received text.
				String title = String.format(context.getResources().getString(StringIds.mmsTitleFormat), associatedContact.getDisplayName());
				String content = context.getResources().getString(StringIds.mmsContentText);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
					.setTicker(tickerText)
					.setSmallIcon(AppStrings.deliveryIcon)
					.setContentTitle(title)
					.setContentText(content)
					.setAutoCancel(true);
				NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification n = mBuilder.build();
				mNotificationManager.notify(mmsNotificationId, n);
			}
		}
	}
}
