package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.NotifiedItem;
import com.be.djezzy.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Posts or updates the "new email" notification (type 1) for the email ids pushed under
 * "insertedEmailsIds". Like NotificationHelper, one type 1 notification stays active and is
 * replaced; the NotifiedItem rows link it to its emails, which the mail list reads when opened
 * from the notification.
 */
public abstract class EmailNotifier {

	public static void showEmailNotification(Context context, Bundle bundle) {
		long[] insertedEmailsIds = bundle.getLongArray("insertedEmailsIds");
		if (insertedEmailsIds == null || insertedEmailsIds.length == 0) {
			return;
		}

		Notification activeNotification = Notification.getActiveNotification(context, Notification.TYPE_EMAIL_PUSH);
		long notificationId;
		int count = insertedEmailsIds.length;
		if (activeNotification == null) {
			notificationId = Notification.getFreeNotificationId(context);
		} else {
			notificationId = activeNotification.getNotificationId();
			// The emails already announced by the active notification are counted too.
			ArrayList notified = NotifiedItem.getEmailsFromNotificationId(context, notificationId);
			count += notified.size();
		}

		String title = context.getResources().getQuantityString(R.plurals.notif_email_new, count, count);
		String content = context.getString(R.string.notif_email_tap_to_read);

		android.app.Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.mail_message_non_lu)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(content)
				.setNumber(count > 1 ? count : 0)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setOnlyAlertOnce(true)
				.setAutoCancel(true)
				.setContentIntent(NotifyReceiver.createLoginIntent(context, notificationId))
				.setDeleteIntent(NotifyReceiver.createDismissIntent(context, notificationId))
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify((int) notificationId, notification);

		if (activeNotification != null) {
			activeNotification.setNotificationDate(new Date());
			DatabaseManager.getEntityManager(context).persist(activeNotification);
		} else {
			Notification notificationModel = new Notification(context);
			notificationModel.setNotificationId(notificationId);
			notificationModel.setNotificationType(Notification.TYPE_EMAIL_PUSH);
			notificationModel.setNotificationIsActive(true);
			notificationModel.setNotificationDate(new Date());
			DatabaseManager.getEntityManager(context).persist(notificationModel);
		}

		for (long emailId : insertedEmailsIds) {
			NotifiedItem item = new NotifiedItem(context);
			item.setNotifiedItemForeignId(emailId);
			item.setNotifiedItemNotificationId(notificationId);
			DatabaseManager.getEntityManager(context).persist(item);
		}
	}
}
