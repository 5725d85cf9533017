package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.syvetec.android.library.bebound.database.Sms;
import com.syvetec.android.library.bebound.database.SmsPart;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sends a stored Sms through the SmsManager: one SmsPart row per part of the text, and for each
 * part a "sent" PendingIntent to SmsSentReceiver and, when asked, a delivery report to
 * SmsDeliveryReportReceiver, both carrying the part's id in the extra "smsPartId".
 */
public final class SmsSender {

	private static final String SENT_RECEIVER = "com.syvetec.android.library.bebound.receiver.SmsSentReceiver";
	private static final String DELIVERY_RECEIVER = "com.syvetec.android.library.bebound.receiver.SmsDeliveryReportReceiver";

	private SmsSender() {
	}

	public static void sendSms(Context context, Sms sms) {
		sendSms(context, sms, false);
	}

	public static void sendSms(Context context, Sms sms, boolean withDeliveryReport) {
		EntityManager em = DatabaseManager.getEntityManager(context);
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(sms.getSmsContent());
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> deliveryIntents = withDeliveryReport ? new ArrayList<PendingIntent>() : null;
		Date now = new Date();
		for (int i = 0; i < parts.size(); i++) {
			SmsPart part = new SmsPart(context);
			part.setSmsPartSmsId(sms.getSmsId());
			part.setSmsPartOrder((short) i);
			part.setSmsPartContent(parts.get(i));
			part.setSmsPartDate(now);
			part.setSmsPartStatus(SmsPart.RESULT_WAITING_SEND);
			em.persist(part);
			sentIntents.add(partIntent(context, SENT_RECEIVER, part.getSmsPartId()));
			if (deliveryIntents != null) {
				deliveryIntents.add(partIntent(context, DELIVERY_RECEIVER, part.getSmsPartId()));
			}
		}
		sms.setSmsSentDate(now);
		em.persist(sms);
		AppUtils.logDebug(SmsSender.class.getSimpleName(), "Sending SMS " + sms.getSmsId() + " to "
				+ sms.getSmsDestinationAddress() + " in " + parts.size() + " part(s)");
		smsManager.sendMultipartTextMessage(sms.getSmsDestinationAddress(), null, parts, sentIntents, deliveryIntents);
	}

	private static PendingIntent partIntent(Context context, String receiver, long smsPartId) {
		Intent intent = new Intent().setClassName(context, receiver).putExtra("smsPartId", smsPartId);
		return PendingIntent.getBroadcast(context, (int) smsPartId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** The stored SMS with the highest id, or null. */
	public static Sms getLatestSms(Context context) {
		return DatabaseManager.getEntityManager(context).getRepository(Sms.class)
				.findOneBy(null, new OrderBy[] { new OrderBy("smsId", "DESC") });
	}
}
