/*
 * Requests and handles the expiry date of a miles balance. requestMiles builds a request with
 * payload "pr" and this class's name as the handler. On reply, onDataReceived reads a varint
 * timestamp and stores it as the connected user's validity date. It then schedules wake-up alarms:
 * one broadcast per reminder delay of the offer whose code matches the request destination, plus
 * one at expiry itself. Failed replies are ignored.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.User;

import java.math.BigInteger;
import java.util.Date;

public class MilesExpiryModule extends ResponseHandler {
    public static String tag = "KINOBI";

    public static Request requestMiles(Context context, String destination) {
        return RequestDispatcher.createRequest(context, "pr".getBytes(), MilesExpiryModule.class.getName(), (short) 1, destination);
    }

    @Override
    final public void onDataReceived(ReceivedData rd, Context context) {
        Request request = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(rd.getReceivedDataRequestId());
        // Replies with no stored Request are dropped. A non-zero status or an empty payload also
        // changes nothing.
        if (request == null) return;
        Request originatingRequest = DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(rd.getReceivedDataRequestId());

        // Parse received data
        if (rd.getReceivedDataStatus() == 0 && rd.getReceivedDataContent().length != 0) {
            User myself = User.getConnectedUser(context);
            if (myself != null) {
                Pair<Integer, BigInteger> pair = ByteUtils2.readVarint(rd.getReceivedDataContent(), 0);
                // The value is treated as seconds and multiplied by 1000 below, so 86400 becomes
                // 86400000 ms.
                long expiryTimestamp = pair.second.longValue();

                // Persist to user account
                Date expiryDate = new Date(expiryTimestamp * 1000L);
                myself.setUserBeMilesValidityDate(expiryDate);
                DatabaseManager.getEntityManager(context).persist(myself);

                // Retrieve target miles offer
                Request req = rd.findRequest();
                // The request's destination address acts as the offer code. For example,
                // "770000002" selects one-day and three-day reminders, while an unknown code gets
                // only the expiry alarm.
                String cbackTo = req.getRequestDestinationAddress();
                MilesOffer targetOffer = MilesOffer.findByCode(cbackTo);

                // Schedule notifications
                AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                if (targetOffer != null) {
                    for (long ms : targetOffer.reminderDelays) {
                        Intent soonNotification = new Intent();
                        soonNotification.setAction("com.syvetec.android.custom.intent.action.CREDIT_EXPIRES_SOON");
                        soonNotification.putExtra("delayMs", ms);

                        // One request code per delay so that each reminder keeps its own alarm
                        PendingIntent pi = PendingIntent.getBroadcast(context, (int) ms, soonNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Each reminder fires delayMs before expiry. For example, 3600000 fires
                        // one hour early, and every listed delay fits in an int without loss.
                        alarms.set(AlarmManager.RTC_WAKEUP, expiryDate.getTime() - ms, pi);
                    }
                }

                // Schedule phase-out notification
                Intent expiredNotification = new Intent();
                expiredNotification.setAction("com.syvetec.android.custom.intent.action.CREDIT_EXPIRED");
                PendingIntent pi2 = PendingIntent.getBroadcast(context, 0, expiredNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                // AlarmManager.set replaces an alarm with an equal pending intent, so a repeated
                // reply reschedules these alarms instead of adding copies.
                alarms.set(AlarmManager.RTC_WAKEUP, expiryDate.getTime(), pi2);
            }
        }
    }

    @Override
    final public void onDataFailed(ReceivedData rd, Context context) {
        // Nothing to do here.
    }
}
