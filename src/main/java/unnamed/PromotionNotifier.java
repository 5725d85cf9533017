package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.Log;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the promotional reminders. Counters live in "promote_notif_preferences", and each kind
 * keeps one notification type (100 new user, 101 lost connection, 102 weekend weather, 103
 * rotating app).
 */
public abstract class PromotionNotifier {

	/**
	 * Reminds a user who has not bought a pack yet, at most 12 times.
	 */
	public static void notifyPromoteNewUser(Context context) {
		if (!AppUtils.isNotificationEnabled(context))
			return;
		AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notifyPromoteNewUser()");
		
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
		int promotionCount = settings.getInt("new_user_total", 0);
		
		// if the user bought a pack or was reminded 12 times, remove the reminder
		// and do not create new ones
		if (isUserBoughtPack(context) || promotionCount >= 12) {
			NotificationRegistrar.cancelNewUserNotification(context);
			return;
		}
		
		// Reusing the id of the active record of this type makes the reminder replace the one
		// already shown. A free id is taken only when none is active.
		Notification notif = Notification.getActiveNotification(context, (short) 100);
		long id = (notif == null) ? Notification.getFreeNotificationId(context) : notif.getNotificationId();
		AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "Creating/Updating notification with id: " + id);
		String strTitle;
		String strText;
		
		// the first three reminders use the first texts, later ones the second texts
		if (promotionCount < 3) {
			strTitle = context.getString(R.string.notif_new_user_title_1);
		} else {
			strTitle = context.getString(R.string.notif_new_user_title_2);
		}
		if (promotionCount < 3) {
			strText = context.getString(R.string.notif_new_user_content_1);
		} else {
			strText = context.getString(R.string.notif_new_user_content_2);
		}

		showNotification(context, id, 
				strTitle + " " + strText, 
				strTitle,
				strText);
		
		// increment counter
		settings.edit().putInt("new_user_total", (promotionCount + 1)).apply();
		// Persisting after showing stores this id with type 100, so the next call finds it and
		// keeps the same id.
		saveNotification(context, notif, id, (short) 100);
	}

	/**
	 * Notify the user that he is in web-offline.
	 */
	public static void notifyLostConnection(Context context) {
		if (!AppUtils.isNotificationEnabled(context))
			return;
		AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notifyLostConnection()");
		
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
		
		if (isUserBoughtPack(context)) {
			// normal user
			notifyLostConnectionNormalUser(context, settings);
		} else {
			// new user
			AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notifyLostConnection() : !userBoughtPack");
			notifyLostConnectionNewUser(context, settings);
		}
	}
	
	/**
	 * Notify a user who bought a pack that he is in web-offline.
	 */
	private static void notifyLostConnectionNormalUser(Context context, SharedPreferences settings) {
		// The default 0 lies in 1970, so isToday is false and the very first reminder is allowed.
		long timeStamp = settings.getLong("lost_connection_last_date", 0);
		// do not show notification if it was shown today
		if (DateUtils.isToday(timeStamp))
			return;
		
		// Together with the date check, this allows at most 4 reminders in total and at most one
		// per calendar day.
		int promotionCount = settings.getInt("lost_connection_total", 0);
		// do not show any thing if a reminder was shown 4 times already
		if (promotionCount >= 4)
			return;
		
		Notification notif = Notification.getActiveNotification(context, (short) 101);
		long id = (notif == null) ? Notification.getFreeNotificationId(context) : notif.getNotificationId();
		AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "Creating/Updating notification with id: " + id);
		String strTitle = context.getString(R.string.notif_no_connection_title);
		String strText;
		
		// alternate between the two texts
		if (settings.getInt("lost_connection_last", 0) == 0) {
			strText = context.getString(R.string.notif_no_connection_content_1);
		} else {
			strText = context.getString(R.string.notif_no_connection_content_2);
		}

		showNotification(context, id, 
				strTitle + " " + strText, 
				strTitle,
				strText);
		
		// Total, toggle and date go through one editor, so they are applied together.
		settings.edit()
			.putInt("lost_connection_total", 
					(settings.getInt("lost_connection_total", 0) + 1))
			// advance counter
			.putInt("lost_connection_last", 
					((settings.getInt("lost_connection_last", 0) + 1) % 2))
			// put timestamp
			.putLong("lost_connection_last_date", System.currentTimeMillis()).apply();
		saveNotification(context, notif, id, (short) 101);
	}
	
	/**
	 * Notify the new user about connection lost
	 */
	private static void notifyLostConnectionNewUser(Context context, SharedPreferences settings) {
		if (!AppUtils.isNotificationEnabled(context))
			return;
		AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notifyLostConnectionNewUser()");
		
		long timeStamp = settings.getLong("lost_connection_last_date_new_user", 0);
		
		// do not show notification if it was shown today
		if (DateUtils.isToday(timeStamp))
			return;
		
		// show reminder only in the install month, on days 1 to 12 after install except days 7 and 10
		Calendar instDate = Calendar.getInstance();
		// A missing install date reads as 0 (1970), so the year check below returns and nothing is
		// shown until recordInstallDate has run.
		instDate.setTimeInMillis(settings.getLong("install_date", 0));
		Calendar nowDate = Calendar.getInstance();
		
		// Year and month must both match, so reminders stop at the end of the install month. For
		// example, installing on day 25 of a 30-day month leaves only diffs 1 to 5.
		if (nowDate.get(Calendar.YEAR) != instDate.get(Calendar.YEAR)) {
			return;
		} else if (nowDate.get(Calendar.MONTH) != instDate.get(Calendar.MONTH)) {
			return;
		}
		// Within the same year, the day-of-year difference counts calendar days since install. For
		// example, installed on the 3rd and today the 15th gives 12, the last allowed day.
		int dateDiff = nowDate.get(Calendar.DAY_OF_YEAR) - instDate.get(Calendar.DAY_OF_YEAR);
		
		// Allowed days are 1 to 6, 8, 9, 11 and 12, which gives at most 10 reminders.
		if ( dateDiff < 1 || dateDiff > 12 || dateDiff == 7 || dateDiff == 10 ) {
			return;
		}
		Notification notif = Notification.getActiveNotification(context, (short) 101);
		long id = (notif == null) ? Notification.getFreeNotificationId(context) : notif.getNotificationId();
		AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "Creating/Updating notification with id: " + id);
		String strTitle = context.getString(R.string.notif_no_connection_title);
		String strText = context.getString(R.string.notif_no_connection_content_new_user);

		showNotification(context, id, 
				strTitle + " " + strText, 
				strTitle,
				strText);
		
		// Only the date is stored for new users. The day window above is what caps their count.
		settings.edit().putLong("lost_connection_last_date_new_user", System.currentTimeMillis()).apply();
		saveNotification(context, notif, id, (short) 101);
	}
	
	/**
	 * Notify user about Weekend weather
	 */
	public static void notifyWeekendWeather(Context context) {
		if (!AppUtils.isNotificationEnabled(context))
			return;
		AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notifyWeekendWeather()");
		
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
		int promotionCount = settings.getInt("weekend_weather_total", 0);
		
		// if user has not bought a pack yet or was notified 3 times, do not create new notifications
		if (!isUserBoughtPack(context) || promotionCount >= 3) {
			// remove this reminder
			NotificationRegistrar.cancelWeekendNotification(context);
			return;
		}
		
		Notification notif = Notification.getActiveNotification(context, (short) 102);
		long id = (notif == null) ? Notification.getFreeNotificationId(context) : notif.getNotificationId();
		AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "Creating/Updating notification with id: " + id);
		String strTitle = context.getString(R.string.notif_weekend_weather_title);
		String strText = context.getString(R.string.notif_weekend_weather_content);

		showNotification(context, id, 
				strTitle + " " + strText, 
				strTitle,
				strText);
		
		// advance counter
		promotionCount = settings.getInt("weekend_weather_total", 0);
		promotionCount = promotionCount + 1;
		settings.edit().putInt("weekend_weather_total", promotionCount).apply();
		saveNotification(context, notif, id, (short) 102);
	}
	
	/**
	 * Promote one of the application.
	 * @param bundle holds the type of the app to promote under "promoteType"
	 */
	public static void notifyRotatingApp(Context context, Bundle bundle) {
		// This is read before the enabled check, so bundle must not be null. A missing key gives
		// 0, which selects the first app.
		int appToPromote = bundle.getShort("promoteType");
		if (!AppUtils.isNotificationEnabled(context))
			return;
		
		// Takes the request with the highest eventId. The table must hold at least one request,
		// otherwise get(0) throws. Its response date must not be null.
		Request lastReq = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class)
				.findAll(new OrderBy[]{new OrderBy("eventId", "DESC")}).get(0);
		long lastRequestDate = lastReq.getRequestResponseDate().getTime();
		// 1*24*60*60*1000 = 86,400,000 ms, which still fits in int arithmetic.
		long oneDayLate = Calendar.getInstance().getTimeInMillis() - (1*24*60*60*1000);
		
		// check if the last request was answered in the past 24h
		if(lastRequestDate > oneDayLate) {
			AppUtils.log(Log.INFO, "REOMOTE NOTIFICATION", "User is active");
			saveLastPromotedApp(context, appToPromote);
		} else {
			// get previous notification from database if exists
			Notification notif = Notification.getActiveNotification(context, (short) 103);
			long id = (notif == null) ? Notification.getFreeNotificationId(context) : notif.getNotificationId();
			AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "Creating/Updating notification with id: " + id);
			String strTitle = null;
			String strText = null;

			// This text is a fallback. The rotating-app branch below overwrites it when that
			// feature is enabled.
			if (AppUtils.isNotDjezzyClient(context) || AppUtils.isUnregistered(context)) {
				AppUtils.logWarning("REOMOTE NOTIFICATION", "User is not Djezzy Client");
				strTitle = context.getString(R.string.promote_no_djezzy_client_title);
				strText = context.getString(R.string.promote_no_djezzy_client_text);
				saveLastPromotedApp(context, appToPromote);
			}
			
			AppUtils.logDebug(PromotionNotifier.class.getSimpleName(), "notifyRotatingApp()");
			
			if (AppUtils.isRotatingAppEnabled(context)) {
				// Without a connected user the fallback text above is kept.
				User user = User.getConnectedUser(context);
				if (user == null) {
					// no connected user, keep the fallback text
				} else if (user.getUserBeMiles() <= 0) {
					// user has no be-miles
					strTitle = context.getString(R.string.promote_zero_beflexy_title);
					strText = context.getString(R.string.promote_zero_beflexy_text);
					saveLastPromotedApp(context, appToPromote);
				} else if (user.getUserBeMilesValidityDate() == null || new Date().getTime() > user.getUserBeMilesValidityDate().getTime()) {
					// means Beflexy expired
					strTitle = context.getString(R.string.promote_no_valide_beflexy_title);
					// The format string receives the miles balance as its argument.
					strText = String.format(context.getString(R.string.promote_no_valide_beflexy_text), user.getUserBeMiles());
					saveLastPromotedApp(context, appToPromote);
				} else {
					// means normal
					switch (appToPromote) {
						case 0:
							// Bemail
							strTitle = context.getString(R.string.promote_bemail_title);
							strText = context.getString(R.string.promote_bemail_text);
							break;
						case 1:
							// BeFriends
							strTitle = context.getString(R.string.promote_befriends_title);
							strText = context.getString(R.string.promote_befriends_text);
							break;
						case 2:
							// Besos
							strTitle = context.getString(R.string.promote_besos_title);
							strText = context.getString(R.string.promote_besos_text);
							break;
						case 3:
							// Besalat
							strTitle = context.getString(R.string.promote_besalat_title);
							strText = context.getString(R.string.promote_besalat_text);
							break;
						case 4:
							// Beweather
							strTitle = context.getString(R.string.promote_beweather_title);
							strText = context.getString(R.string.promote_beweather_text);
							break;
						case 5:
							// Befind
							strTitle = context.getString(R.string.promote_befind_title);
							strText = context.getString(R.string.promote_befind_text);
							break;
						case 6:
							// Bechat
							strTitle = context.getString(R.string.promote_bechat_title);
							strText = context.getString(R.string.promote_bechat_text);
							break;
						default:
							return;
					}	
				}
			}
			
			if (strTitle == null)
				return;
			showNotification(context, id, 
					strTitle + ", " + strText, 
					strTitle,
					strText);
			saveNotification(context, notif, id, (short) 103);
		}
	}
	
	/**
	 * Stores the index before the given app as the last promoted app.
	 */
	private static void saveLastPromotedApp(Context context, int appIdx) {
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
		// Stores one less than the given index, e.g. 3 is stored as 2.
		settings.edit().putInt("last_promoted_app", (appIdx-1)).apply();
	}
	
	/**
	 * do nothing
	 */
	public static void doNothing(Context context) {
		if (!AppUtils.isNotificationEnabled(context))
			return;
	}
	
	/**
	 * Shows the notification in status bar.
	 * 
	 * @param ticker notification ticker
	 * @param title notification title
	 * @param text notification text
	 */
	public static void showNotification(Context context, long id, String ticker, String title, String text) {
		AppUtils.log(Log.DEBUG, PromotionNotifier.class.getSimpleName(), "notify()");
		// Content and delete intents carry the same id as the posted notification.
		android.app.Notification notification = new NotificationCompat.Builder(context)
			.setPriority(NotificationCompat.PRIORITY_MAX)
	        .setContentIntent(NotifyReceiver.createLoginIntent(context, id))
			.setDeleteIntent(NotifyReceiver.createDismissIntent(context, id))
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
	        .setTicker(ticker)
	        .setContentTitle(title)
	        .setContentText(text)
	        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
	        .setAutoCancel(true)
	        .build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The long id is narrowed to int. Posting again with the same int replaces the shown
		// notification.
		notificationManager.notify((int) id, notification);
	}
	
	/**
	 * Save or update Notification in database
	 * @param notif existing notification, or null to create one
	 * @param id notification id
	 * @param type notification type
	 */
	public static void saveNotification(Context context, Notification notif, long id, short type) {
		// An existing record only gets a new date. Its id, type and active flag are kept.
		if (notif != null) {
			notif.setNotificationDate(new Date());
		} else {
			notif = new Notification(context);
			notif.setNotificationId(id);
			notif.setNotificationType(type);
			notif.setNotificationIsActive(true);
			notif.setNotificationDate(new Date());
		}
		// persist data
		DatabaseManager.getEntityManager(context).persist(notif);
	}
	
	/**
	 * @return true if the connected user has a be-miles validity date after 1 January 2010
	 */
	private static boolean isUserBoughtPack(Context context) {
		User user = User.getConnectedUser(context);
		// A missing user or a null validity date both count as not bought.
		return (user != null && user.getUserBeMilesValidityDate() != null && user.getUserBeMilesValidityDate().getTime() > 1262300400000L);
	}
	
	/**
	 * Save install date once, it is used to time the lost connection reminders
	 */
	public static void recordInstallDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences("promote_notif_preferences", Context.MODE_PRIVATE);
        // Written only once, so later calls keep the first install time that the lost-connection
        // window is measured from.
        if (!settings.contains("install_date")) {
        	settings.edit().putLong("install_date", System.currentTimeMillis()).apply();
        }
	}
}
