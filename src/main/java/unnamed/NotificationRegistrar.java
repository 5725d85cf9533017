package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetec.android.library.bebound.database.Notification;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules the promotional reminders with the AlarmManager and removes them: the NOTIFY
 * broadcasts of types 100 (new user, daily), 101 (lost connection, a day after going offline)
 * and 102 (weekend weather, each Friday), and the PROMOTE broadcast of the rotating apps.
 */
public final class NotificationRegistrar {

	static final String ACTION_NOTIFY = "com.syvetec.android.custom.intent.action.NOTIFY";
	static final String ACTION_PROMOTE = "com.syvetec.android.custom.intent.action.PROMOTE";

	/** Alarm request codes are the notification types. */
	private static final short[] SCHEDULED_TYPES = { Notification.TYPE_PROMOTE_NEW_USER, Notification.TYPE_PROMOTE_WEEKEND_WEATHER };

	private static Class<?> notifyReceiver;

	private static final String PREFS_NAME = "notification_registrar";
	private static final String KEY_RECEIVER = "notifyReceiver";

	private NotificationRegistrar() {
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent notifyIntent(Context context, short type) {
		Intent intent = new Intent(ACTION_NOTIFY).putExtra("notificationType", type);
		String receiverName = receiverName(context);
		if (receiverName != null) {
			intent.setClassName(context, receiverName);
		} else {
			intent.setPackage(context.getPackageName());
		}
		return PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static String receiverName(Context context) {
		if (notifyReceiver != null) {
			return notifyReceiver.getName();
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_RECEIVER, null);
	}

	private static PendingIntent promoteIntent(Context context) {
		Intent intent = new Intent(ACTION_PROMOTE).setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, Notification.TYPE_PROMOTE_ROTATING_APP, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Schedules the new-user and weekend reminders, delivered to the given receiver. */
	public static void schedule(Context context, Class<?> receiver) {
		notifyReceiver = receiver;
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_RECEIVER, receiver != null ? receiver.getName() : null).apply();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_YEAR, 1);
		alarms(context).setInexactRepeating(AlarmManager.RTC, start.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				notifyIntent(context, Notification.TYPE_PROMOTE_NEW_USER));
		Calendar friday = Calendar.getInstance();
		friday.set(Calendar.HOUR_OF_DAY, 10);
		friday.set(Calendar.MINUTE, 0);
		friday.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		if (friday.getTimeInMillis() < System.currentTimeMillis()) {
			friday.add(Calendar.WEEK_OF_YEAR, 1);
		}
		alarms(context).setInexactRepeating(AlarmManager.RTC, friday.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY,
				notifyIntent(context, Notification.TYPE_PROMOTE_WEEKEND_WEATHER));
	}

	public static void unschedule(Context context, Class<?> receiver) {
		notifyReceiver = receiver;
		for (short type : SCHEDULED_TYPES) {
			alarms(context).cancel(notifyIntent(context, type));
		}
		alarms(context).cancel(notifyIntent(context, Notification.TYPE_PROMOTE_LOST_CONNECTION));
	}

	/** Rotating-app promotions, first at triggerAt then every interval ms. */
	public static void schedulePromote(Context context, long triggerAt, long interval) {
		alarms(context).setRepeating(AlarmManager.RTC, triggerAt, interval, promoteIntent(context));
	}

	/** Stops the rotating-app promotions. */
	public static void clearScheduled(Context context) {
		alarms(context).cancel(promoteIntent(context));
	}

	/** Removes every notification of the app. */
	public static void cancelAll(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		for (short type = Notification.TYPE_PROMOTE_NEW_USER; type <= Notification.TYPE_PROMOTE_ROTATING_APP; type++) {
			dismiss(context, type);
		}
	}

	private static void dismiss(Context context, short type) {
		ArrayList active = Notification.getActiveNotifications(context, type);
		for (Object notification : active) {
			Notification.dismissNotification(context, ((Notification) notification).getNotificationId());
		}
	}

	public static void cancelNewUserNotification(Context context) {
		alarms(context).cancel(notifyIntent(context, Notification.TYPE_PROMOTE_NEW_USER));
		dismiss(context, Notification.TYPE_PROMOTE_NEW_USER);
	}

	public static void cancelWeekendNotification(Context context) {
		alarms(context).cancel(notifyIntent(context, Notification.TYPE_PROMOTE_WEEKEND_WEATHER));
		dismiss(context, Notification.TYPE_PROMOTE_WEEKEND_WEATHER);
	}

	/**
	 * Online, the lost-connection reminder is removed; offline, it is set for a day later.
	 */
	public static void refreshNotifications(Context context) {
		PendingIntent lostConnection = notifyIntent(context, Notification.TYPE_PROMOTE_LOST_CONNECTION);
		if (AppUtils.isNetworkAvailable(context)) {
			alarms(context).cancel(lostConnection);
			dismiss(context, Notification.TYPE_PROMOTE_LOST_CONNECTION);
		} else {
			alarms(context).set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, lostConnection);
		}
	}

	/** Offline, the promotions of apps are removed (they would need a connection). */
	public static void hideNotifications(Context context) {
		dismiss(context, Notification.TYPE_PROMOTE_ROTATING_APP);
	}
}
