/*
 * Handles incoming SMS broadcasts. It joins the message parts, decides whether to store and
 * notify, or to delete the sender's thread, and then aborts the broadcast. rememberHiddenMessage
 * records a message body for up to 500 ms, and onReceive consumes a matching incoming body to
 * treat it as hidden. Static counters and the sender list accumulate across messages into one
 * notification with a fixed id until resetNotificationState clears them.
 */
package com.belveren.besms.broadcastReceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.util.Pair;

import com.belveren.besms.ComposeMessageActivity;
import com.belveren.besms.ConversationsListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.AppStrings;
import unnamed.AppUtils;
import unnamed.ConversationFragment;
import unnamed.Recipient;
import unnamed.SmsRepository;
import unnamed.StringIds;

public class BeSmsReceiver extends BroadcastReceiver {
	/**
	 * Each incoming-message notification is posted under this id, so every new one replaces the
	 * last. MmsReceiver posts under the same id.
	 */
	public static int notificationId = 1;
	/**
	 * The number of messages notified since the last resetNotificationState. It drives the badge
	 * number and the choice of text.
	 */
	private static int notificationCount = 0;
	/**
	 * The distinct senders notified since the last reset. One sender gives the single-conversation
	 * layout; more than one gives the summary layout.
	 */
	private static ArrayList notifiedAddresses = new ArrayList();
	private static List recentMessages = new ArrayList();	// message bodies to hide, paired with the time they were remembered
	
	/**
	 * Scans every remembered pair whose body equals the content and whose age is under 500 ms. For
	 * example, a body remembered at t=1000 matches an SMS at t=1300 but not one at t=1600. If
	 * several entries match, only the last one found is removed, so each call uses up at most one
	 * entry.
	 */
	private static boolean consumeRecentMatch(String messageContent) {
		boolean isRecentMatch = false;
		
		if (recentMessages == null) {
			recentMessages = new ArrayList();
		}
		
		if (!recentMessages.isEmpty()) {
			int i = 0;
			Integer loc = null;
			
			for (Pair p : (List<Pair>) recentMessages) {
				if (p.first.equals(messageContent) &&
					new Date().getTime() -((Date)p.second).getTime() < 500) {	// if received within the ms 
					isRecentMatch = true;
					loc = i;
				}
				i++;
			}
			
			if (isRecentMatch) {
				recentMessages.remove((int) loc);
			}
		}
		
		return isRecentMatch;
	}
	
	public static void rememberHiddenMessage(Context context, String messageContent) {
		// Bodies are remembered only while hiding is on, and that setting defaults to true.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_bebound_sms", true)) {
			if (recentMessages == null) {
				recentMessages = new ArrayList();
			}
			
			recentMessages.add(new Pair(messageContent, new Date()));
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String messageContent = "";
		Bundle bundle = intent.getExtras();
		SmsMessage[] msgs = null;
		
		// The PDUs of one broadcast are concatenated into a single body, so a multipart SMS is
		// treated as one message from the first part's sender.
		if (bundle != null && !intent.getAction().equals("android.provider.Telephony.SMS_DELIVER")) {
			Object[] pdus = (Object[])bundle.get("pdus");
			msgs = new SmsMessage[pdus.length];
			
			for (int i = 0; i < pdus.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
				messageContent += msgs[i].getMessageBody();
			}
			
			if (msgs.length > 0) {
				String message = msgs[0].getOriginatingAddress();
				// The match is consumed before the branches run, so a remembered body hides at
				// most one incoming message.
				boolean hide = consumeRecentMatch(messageContent);
				boolean hideBeBoundMessages = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_bebound_sms", true);
				SmsRepository smsRepository = new SmsRepository(context);
				
				// Before KitKat, a message is stored and notified unless it is both matched and
				// hiding is enabled. In that case the sender's whole thread is deleted instead.
				if (!AppUtils.isSdkAtLeastKitKat()) {
					if (!hide || !hideBeBoundMessages) {
						smsRepository.insertMessage(messageContent, message, smsRepository.getThreadIdFor(message),
							1);
						showNotification(context, message, messageContent);
					} else if (hide && hideBeBoundMessages) {
						smsRepository.deleteConversation(String.valueOf(smsRepository.getThreadIdFor(message)));
					}
				} else {
					// From KitKat on, nothing is written unless this app is the default SMS app. A
					// matched message with hiding turned off is stored without a notification.
					if (AppUtils.isDefaultSmsApp(context)) {
						if (!hide) {
							smsRepository.insertMessage(messageContent, message, smsRepository.getThreadIdFor(message),
									1);
							showNotification(context, message, messageContent);
						} else {
							if (hideBeBoundMessages) {
								smsRepository.deleteConversation(String.valueOf(smsRepository.getThreadIdFor(message)));	// hide be-sent messages
							} else {
								smsRepository.insertMessage(messageContent, message, smsRepository.getThreadIdFor(message),
									1);
							}
						}
					}
				}
			}
		}
		
		// Prevent other messaging apps from receiving this message
		this.abortBroadcast();
	}
	
	/**
	 * Displays a normal notification.
	 */
	private static void showNotification(Context context, String sender, String body) {
		// The counters change only while notifications are enabled, so messages that arrive with
		// notifications disabled are not counted.
		boolean displayNotify = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications", true);
		
		if (displayNotify) {
			notificationCount += 1;
			
			NotificationCompat.Builder mBuilder;
			if(!notifiedAddresses.contains(sender)) {
				notifiedAddresses.add(sender);
			}
			
			SmsRepository smsRepository = new SmsRepository(context);
			Recipient sender_contact = smsRepository.getContactByNumber(sender);
			String tickerText = String.format(context.getResources().getString(StringIds.tickerFormat), sender_contact.getDisplayName(), body);
			String subject = null;
			String message = null;
			Bitmap contactPhoto = null;
			
			// With one sender, the title is the contact name and the text is the body for the
			// first message, then the count text. With two senders the title is the count text,
			// and the loop builds ", Ann, Bob", which substring(2) trims to "Ann, Bob".
			if (notifiedAddresses.size() == 1) {
				subject = smsRepository.getContactByNumber(sender).getDisplayName();
				message = (notificationCount == 1) ? body : String.format(context.getString(StringIds.multipleMessagesText), notificationCount);
				// A photo is loaded only when the contact has a non-empty photoUri. Its id is then
				// parsed as a long.
				boolean isContact = (sender_contact.photoUri != null && !sender_contact.photoUri.equals("")) ? true : false;
				
				if (isContact) {
					contactPhoto = AppUtils.loadContactPhoto(context.getContentResolver(), Long.parseLong(sender_contact.id));
				}
				
				if (contactPhoto != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Resources res = context.getResources();
					contactPhoto = Bitmap.createScaledBitmap(contactPhoto,
						(int)res.getDimension(android.R.dimen.notification_large_icon_width),
						(int)res.getDimension(android.R.dimen.notification_large_icon_height), false);
				}
			} else {
				subject = String.format(context.getString(StringIds.multipleMessagesText), notificationCount);
				Iterator iter = notifiedAddresses.iterator();
				message = "";
				
				while (iter.hasNext()) {
					String number = (String)iter.next();
					String name = smsRepository.getContactByNumber(number).getDisplayName();
					message += ", " + name;
				}
				
				message = message.substring(2);
			}
			
			// A badge number is shown only from the second message on.
			Integer numberToShow = (notificationCount > 1) ? notificationCount: null;
			int icon = AppStrings.notificationIcon;
			
			// Load preferences
			String ringtonePref = PreferenceManager.getDefaultSharedPreferences(context).getString("ringtone_uri", "DEFAULT");
			boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_vibrate", true);
			
			Intent intent;
			if (notifiedAddresses.size() == 1) {
				// Open a specific conversation
				intent = new Intent(context, ComposeMessageActivity.class);
				intent.putExtra("conversationId", String.valueOf(smsRepository.getThreadIdFor(sender)));
			} else {
				// Open the conversations list
				intent = new Intent(context, ConversationsListActivity.class);
			}
			
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
			
			mBuilder = new NotificationCompat.Builder(context)
				.setTicker(tickerText)
				.setSmallIcon(icon)
				.setContentIntent(contentIntent)
				.setContentTitle(subject)
				.setContentText(message)
				.setAutoCancel(true);
			
			if (contactPhoto != null) {
				mBuilder.setLargeIcon(contactPhoto);
			}
			
			if (numberToShow != null) {
				mBuilder.setNumber(numberToShow);
			}
			
			// While the sender's conversation is on screen, the builder is replaced by an empty
			// one. That drops the ticker, text, icons and content intent, while sound and
			// vibration are still applied below.
			if (ConversationFragment.isVisible && Long.valueOf(ConversationFragment.currentConversationId)
					== smsRepository.getThreadIdFor(sender)) {
				mBuilder = new NotificationCompat.Builder(context);
			}
			
			// A ringtone preference of "DEFAULT", empty or null results in no sound. Any other
			// value is parsed as a sound URI.
			if (ringtonePref == null || ringtonePref.equals("DEFAULT") || ringtonePref.equals("")) {
				mBuilder.setSound(null);
			} else {
				mBuilder.setSound(Uri.parse(ringtonePref));
			}
			
			if (vibrate) {
				long[] pattern = {1000, 1000, 1000, 1000, 1000};	// wait, vibrate, wait, vibrate, wait: 1000ms each
				mBuilder.setVibrate(pattern);
			}
			
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Builds the notification and issues it.
			mNotificationManager.notify(notificationId, mBuilder.build());
		}
	}
	
	/**
	 * Resets variables set on {@link #notificationCount} and {@link #notifiedAddresses}.
	 */
	public static void resetNotificationState() {
		// After a reset, the next message shows the single-sender text again and counts from 1.
		notificationCount = 0;
		notifiedAddresses = new ArrayList();
	}
}
