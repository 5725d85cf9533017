/*
 * Acts on the custom NOTIFY broadcast by reading a short notificationType extra and dispatching on
 * it. Some types hand the extras to notifier helpers, while the credit-expiry (6, 7) and
 * chat-message (13) types build a system notification here, post it under a numeric id and persist
 * a Notification record with that id, type and date. Types 10 and 11 reschedule prayer alarms and
 * 12 starts or stops a service, each guided by boolean flags in shared preferences. The static
 * helpers build login and dismiss PendingIntents keyed by notification id, and a partly coloured
 * text.
 */
package com.syvetec.android.bebound.model.receivers.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.syvetec.android.bebound.LoginActivity;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.User;
import com.syvetec.android.library.bebound.service.MuslimService;
import com.be.djezzy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AppUtils;
import unnamed.ChatHandler;
import unnamed.DatabaseManager;
import unnamed.EmailNotifier;
import unnamed.NotificationHelper;
import unnamed.PrayerAlarms;
import unnamed.PromotionNotifier;
import unnamed.SportNotifier;

public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are compared exactly and case-sensitively; any other action is ignored.
		if (intent.getAction().equals("com.syvetec.android.custom.intent.action.NOTIFY")) {
			if (intent.hasExtra("notificationType")) {
				// Any value without a case, including the -1 default, falls to default and does
				// nothing.
				short notificationType = intent.getShortExtra("notificationType", (short) -1);
				
				switch (notificationType) {
					case 1:
						// Types 1, 2 and 4 forward the full extras to their helpers, while type 5
						// passes only the context.
						EmailNotifier.showEmailNotification(context, intent.getExtras());
						break;
					case 2:
						NotificationHelper.showChatNotification(context, intent.getExtras());
						break;
					case 4:
						NotificationHelper.showTasksDoneNotification(context, intent.getExtras());
						break;
					case 5:
					{
						Bundle bundle = intent.getExtras();
						NotificationHelper.showTasksFailedNotification(context);
						break;
					}
					case 6:
					{
						Bundle bundle = intent.getExtras();
						
						// Reusing the id of an active type 6 record makes repeated broadcasts
						// update one notification instead of stacking new ones; only when none is
						// active is a free id taken.
						Notification notification = Notification.getActiveNotification(context, (short) 6);
						long notificationId;
						if (notification == null) {
							notificationId = Notification.getFreeNotificationId(context);
						}
						else {
							notificationId = notification.getNotificationId();
						}
						
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						builder.setSmallIcon(R.drawable.ic_stat_default);
						builder.setPriority(NotificationCompat.PRIORITY_LOW);
						
						AppUtils.log(NotifyReceiver.class.getSimpleName(), "Creating/Updating notification with id:" + notificationId);
						
						// Intent to open the app on the login page
						Intent loginIntent = new Intent(context, LoginActivity.class);
						
						loginIntent.putExtra("comesFromNotification", true);
						loginIntent.putExtra("notificationId", notificationId);
						// The notification id doubles as the request code, so each notification
						// keeps its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the
						// extras when the same id is posted again.
						PendingIntent pendingLoginIntent = PendingIntent.getActivity(context, (int) notificationId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						builder.setContentIntent(pendingLoginIntent);
						
						Intent dismissNotificationIntent = new Intent();
						dismissNotificationIntent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
						dismissNotificationIntent.putExtra("notificationId", notificationId);
						
						// Swiping the notification away sends the dismiss broadcast carrying the
						// same id.
						PendingIntent deleteNotificationPendingIntent = PendingIntent.getBroadcast(context, (int) notificationId, dismissNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setDeleteIntent(deleteNotificationPendingIntent);
						
						// Stays empty when there is no expiry date or it has already passed,
						// leaving the notification without body text.
						String countTimesText = "";
						// Get the associated user
						User connectedUser = User.getConnectedUser(context);
						// Without a connected user nothing is posted or stored for this type.
						if (connectedUser != null) {
							Date expiryDate = connectedUser.getUserBeMilesValidityDate();
							if (expiryDate != null) {
								// Milliseconds until the credit expires, held as a double so the
								// unit divisions below keep fractions.
								double remainingTime = expiryDate.getTime() - System.currentTimeMillis();
								if (remainingTime > 0) {
									long amount;
									int unit;
									// The 5000 ms slack lets values just under a boundary count as
									// the larger unit: 86,396,000 ms (4 s short of a day) plus
									// 5000 exceeds 86,400,000, so it shows round(0.99995) = 1 day;
									// 9,000,000 ms (2.5 h) falls to hours and Math.round gives 3.
									if ((remainingTime + 5000.0) > 86400000.0) {
										amount = Math.round(remainingTime / 86400000.0);
										unit = R.plurals.credit_days_left;
									}
									else if ((remainingTime + 5000.0) > 3600000.0) {
										amount = Math.round(remainingTime / 3600000.0);
										unit = R.plurals.credit_hours_left;
									}
									else {
										// Below about an hour, minutes are shown; 90,000 ms gives
										// 1.5, which rounds up to 2 minutes.
										amount = Math.round(remainingTime / 60000.0);
										unit = R.plurals.credit_minutes_left;
									}
									
									// The amount, cast to int, only selects the plural form;
									// String.format then inserts the long amount into the chosen
									// text.
									String credits = context.getResources().getQuantityString(unit, (int) amount);
									
									countTimesText = String.format(credits, amount);
								}
							}

							builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
							builder.setTicker(context.getString(R.string.credit_expires_soon));
							builder.setContentTitle(context.getString(R.string.credit_expires_soon));
							builder.setContentText(countTimesText);
							// Content info shows the remaining credit, using the same count both
							// to pick the plural form and as the format argument.
							builder.setContentInfo(String.format(context.getResources().getQuantityString(R.plurals.credit_left, (int) connectedUser.getUserBeMiles()), connectedUser.getUserBeMiles()));
							// The refill action reuses the login PendingIntent, so tapping it or
							// the notification body opens the same screen.
							builder.addAction(R.drawable.achat_bnt, context.getString(R.string.credit_action_refill), pendingLoginIntent);
							

							android.app.Notification notificationCompat = builder.build();
							NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.notify((int) notificationId, notificationCompat);
							
							// An existing record only gets its date refreshed; otherwise a new
							// active type 6 record is stored under the id used above, which the
							// next broadcast will find and reuse.
							if (notification != null) {
								notification.setNotificationDate(new Date());
								DatabaseManager.getEntityManager(context).persist(notification);
							}
							else {
								notification = new Notification(context);
								notification.setNotificationId(notificationId);
								notification.setNotificationType((short) 6);
								notification.setNotificationIsActive(true);
								notification.setNotificationDate(new Date());
								DatabaseManager.getEntityManager(context).persist(notification);
							}
	
						}
						
						break;
					}
					case 7:
					{
						Bundle bundle = intent.getExtras();
						
						// Looks up and later stores type 6, the same record as the expiring-soon
						// case, so the expired notice replaces that notification under one id.
						Notification notification = Notification.getActiveNotification(context, (short) 6);
						long notificationId;
						if (notification == null) {
							notificationId = Notification.getFreeNotificationId(context);
						}
						else {
							notificationId = notification.getNotificationId();
						}
						
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						builder.setSmallIcon(R.drawable.ic_stat_default);
						builder.setPriority(NotificationCompat.PRIORITY_LOW);
						
						AppUtils.log(NotifyReceiver.class.getSimpleName(), "Creating/Updating notification with id:" + notificationId);
						
						// Intent to open the app on the login page
						Intent loginIntent = new Intent(context, LoginActivity.class);
						
						loginIntent.putExtra("comesFromNotification", true);
						loginIntent.putExtra("notificationId", notificationId);
						PendingIntent pendingLoginIntent = PendingIntent.getActivity(context, (int) notificationId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						builder.setContentIntent(pendingLoginIntent);
						
						Intent dismissNotificationIntent = new Intent();
						dismissNotificationIntent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
						dismissNotificationIntent.putExtra("notificationId", notificationId);
						
						PendingIntent deleteNotificationPendingIntent = PendingIntent.getBroadcast(context, (int) notificationId, dismissNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setDeleteIntent(deleteNotificationPendingIntent);
						
						// Unlike type 6 this posts without checking for a connected user, and its
						// text comes only from fixed string resources.
						builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
						builder.setTicker(context.getString(R.string.credit_expired));
						builder.setContentTitle(context.getString(R.string.credit_expired));
						builder.setContentText(context.getString(R.string.credit_expired_content_text));

						android.app.Notification notificationCompat = builder.build();
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.notify((int) notificationId, notificationCompat);
						
						if (notification != null) {
							notification.setNotificationDate(new Date());
							DatabaseManager.getEntityManager(context).persist(notification);
						}
						else {
							notification = new Notification(context);
							notification.setNotificationId(notificationId);
							notification.setNotificationType((short) 6);
							notification.setNotificationIsActive(true);
							notification.setNotificationDate(new Date());
							DatabaseManager.getEntityManager(context).persist(notification);
						}
						
						break;
					}
					case 8:
					{
						Bundle extras = intent.getExtras();
						SportNotifier.showSportEventNotification(context, extras);
						break;
					}
					case 9:
					{
						SportNotifier.showSportSettingNotification(context);
						break;
					}
					case 10:
					{
						// The muslimAlarmsType extra selects which prayer's preference flag is
						// checked; Bundle.getInt returns 0 when it is absent.
						int dailyMuslimNotificationId = intent.getExtras().getInt("muslimAlarmsType");
						
						// Only active until 31 October 2015
						boolean wentOut = false;
						Calendar dayAfterLastCalendar = new GregorianCalendar(2015, Calendar.OCTOBER, 31);
						// After the hard-coded cutoff date the whole case does nothing, including
						// the rescheduling.
						if(System.currentTimeMillis() > dayAfterLastCalendar.getTimeInMillis()) {
							wentOut = true;
						}
						
						if(!wentOut){
							//Reschedule all athan every day
							PrayerAlarms.scheduleAllAthans(context, NotifyReceiver.class, R.array.muslim_city_array);
							SharedPreferences prefs = null;
							// Each handled value reads its own preferences file whose single key
							// shares the file's name, defaulting to true, so alarms play until
							// switched off; value 2 and any other value only reschedule.
							switch (dailyMuslimNotificationId) {
								case 0:
									prefs = context.getSharedPreferences("imsak_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("imsak_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								case 1:
									prefs = context.getSharedPreferences("fadjr_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("fadjr_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								case 3:
									prefs = context.getSharedPreferences("dhuhr_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("dhuhr_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								case 4:
									prefs = context.getSharedPreferences("asr_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("asr_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								case 5:
									prefs = context.getSharedPreferences("maghrib_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("maghrib_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								case 6:
									prefs = context.getSharedPreferences("ishaa_activated_athan", Context.MODE_PRIVATE);
									if (prefs.getBoolean("ishaa_activated_athan", true)) {
										AppUtils.playAthanAlarm(context, dailyMuslimNotificationId);
									}
									break;
								default:
									break;
							}
						}
						break;
					}
					case 11:
					{
						// Unlike type 10 this has no cutoff check: it always reschedules the
						// alarms, and adds the repeating reminder when is_repeating_quote is set
						// or absent.
						PrayerAlarms.scheduleAllAthans(context, NotifyReceiver.class, R.array.muslim_city_array);
						SharedPreferences prefs = context.getSharedPreferences("is_repeating_quote", Context.MODE_PRIVATE);
						if (prefs.getBoolean("is_repeating_quote", true)) {
							PrayerAlarms.scheduleRepeatingReminder(context, NotifyReceiver.class);
						}
						
						break;
					}
					case 12:
					{
						Bundle bundle = intent.getExtras();
						
						// Only active until 31 October 2015
						boolean wentOut = false;
						Calendar dayAfterLastCalendar = new GregorianCalendar(2015, Calendar.OCTOBER, 31);
						if(System.currentTimeMillis() > dayAfterLastCalendar.getTimeInMillis()) {
							wentOut = true;
						}
						
						// The is_repeating_quote flag, default true, decides whether the service
						// is started or stopped; before the cutoff each broadcast reasserts that
						// state.
						if (!wentOut) {
							SharedPreferences prefs = context.getSharedPreferences("is_repeating_quote", Context.MODE_PRIVATE);
							if (prefs.getBoolean("is_repeating_quote", true)) {
								Intent uploadPositionServiceIntent = new Intent(context, MuslimService.class);
								context.startService(uploadPositionServiceIntent);
							}
							else {
								Intent uploadPositionServiceIntent = new Intent(context, MuslimService.class);
								context.stopService(uploadPositionServiceIntent);
							}
						}
						break;
					}
					case 13:
					{
						Bundle b = intent.getExtras();
						// A fresh id per broadcast means every message gets its own notification
						// rather than replacing the previous one.
						long notificationId = Notification.getFreeNotificationId(context);
						boolean isToRoom = b.getBoolean("isToRoom");
						long senderUserId = b.getLong("senderUserId");
						
						String description = "";
						
						//The intent when the user tap the notification to open the App
						Intent newIntent = new Intent(context, LoginActivity.class);
						newIntent.putExtra("comesFromNotification", true);
						newIntent.putExtra("notificationId", notificationId);
						newIntent.putExtra("wentThroughSplash", true);
						newIntent.putExtra("isToRoom", isToRoom);
						newIntent.putExtra("senderUserId", senderUserId);

						PendingIntent newPendingIntent = PendingIntent.getActivity(context, (int) notificationId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						// senderUserId holds a room id when isToRoom is set, otherwise a user id;
						// if the lookup finds nothing the description stays empty.
						if(isToRoom){
							BeChatRoom room = ChatHandler.getRoomById(context, senderUserId);
							if (room != null){
								String infoFormatted = context.getResources().getString(R.string.notification_room_message_format);
								description = String.format(infoFormatted, room.getBeChatRoomName());
							}
						} else {
							BeChatUser user = ChatHandler.getUserById(context, senderUserId);
							
							if (user != null){
								String infoFormatted = context.getResources().getString(R.string.notification_user_message_format);
								description =String.format(infoFormatted, user.getBeChatUserName()); 
							}
						}

					    // Maximum priority plus auto-cancel: the notification is removed when
					    // tapped, and swiping sends the dismiss broadcast built by
					    // createDismissIntent.
					    NotificationCompat.Builder mBuilder =
					        new NotificationCompat.Builder(context)
							.setPriority(NotificationCompat.PRIORITY_MAX)
							.setContentIntent(newPendingIntent)
							.setDeleteIntent(createDismissIntent(context, notificationId))
					        .setSmallIcon(R.drawable.ic_chat)
							.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chat))
					    	.setTicker("nouveau message Be-Chat")
					        .setContentTitle("Be-Chat")
					        .setContentText(description)
					        .setAutoCancel(true);
					    
						android.app.Notification notificationCompat = mBuilder.build();
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						
						notificationManager.notify((int) notificationId, notificationCompat);
						
						// Each chat notification is stored as a new active type 13 record with its
						// own id and the current date.
						Notification currentNotification = new Notification(context);
						currentNotification.setNotificationId(notificationId);
						currentNotification.setNotificationType((short) 13);
						currentNotification.setNotificationIsActive(true);
						currentNotification.setNotificationDate(new Date());
						DatabaseManager.getEntityManager(context).persist(currentNotification);
						
						break;
					}
					case 14:
						// Types 14 and 15 share one method, differing only in the boolean passed.
						SportNotifier.showMatchDayNotification(context, true);
						break;
					case 15:
						SportNotifier.showMatchDayNotification(context, false);
						break;
					case 50:
					{
						Bundle extras = intent.getExtras();
						// The remaining cases (50 and 100 to 103) delegate to PromotionNotifier;
						// only 103 passes the extras on.
						PromotionNotifier.doNothing(context);
						break;
					}
					case 100:
					{
						Bundle extras2 = intent.getExtras();
						PromotionNotifier.notifyPromoteNewUser(context);
						break;
					}
					case 101:
					{
						Bundle extras = intent.getExtras();
						PromotionNotifier.notifyLostConnection(context);
						break;
					}
					case 102:
					{
						Bundle extras = intent.getExtras();
						PromotionNotifier.notifyWeekendWeather(context);
						break;
					}
					case 103:
					{
						Bundle extras = intent.getExtras();
						PromotionNotifier.notifyRotatingApp(context, extras);
						break;
					}
					
					default:
						break;
				}
			}
		}

	}

	/**
	 * Joins the two texts with two spaces and colours only the first white; for "Credit" and "5"
	 * the text is "Credit  5" with the span covering indices 0 to 6.
	 */
	public static SpannableString buildHighlightedText(String fistText, String secondText) {
		String text = fistText + "  " + secondText;
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, fistText.length(), 0);
		return ss;
	}
	
	/**
	 * Builds the login PendingIntent that the credit cases also build inline: the notification id
	 * goes in the extras and, cast to int, serves as request code, so each id gets its own intent
	 * whose extras are refreshed on reuse.
	 */
	public static PendingIntent createLoginIntent(Context context, long notificationId) {
		// Intent to open the app on the login page
		Intent loginIntent = new Intent(context, LoginActivity.class);
		
		loginIntent.putExtra("comesFromNotification", true);
		loginIntent.putExtra("notificationId", notificationId);
		return PendingIntent.getActivity(context, (int) notificationId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Broadcast PendingIntent sent when the user dismisses a notification; keyed by the
	 * notification id in the same way as the login intent, and used by the chat case.
	 */
	public static PendingIntent createDismissIntent(Context context, long notificationId) {
		Intent dismissNotificationIntent = new Intent();
		dismissNotificationIntent.setAction("com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION");
		dismissNotificationIntent.putExtra("notificationId", notificationId);
		
		return PendingIntent.getBroadcast(context, (int) notificationId, dismissNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
