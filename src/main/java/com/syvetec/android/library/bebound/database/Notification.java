/*
 * Stores one row per notification, holding a type code, a date and an active flag, and offers
 * static helpers around it. Most helpers build an Intent with the NOTIFY action, add a short
 * notificationType extra plus extras for that type, and send it as an ordered broadcast with no
 * required permission, leaving the work to receivers of that action. The database helpers pick the
 * next notification id as the highest id plus one, look up active notifications of a type with the
 * highest id first, mark a row inactive on dismissal, and count items linked through NotifiedItem
 * to notifications of one type dismissed within the last hour. dismissNotification uses the row
 * id, cast to int, as the system notification id it cancels.
 */
package com.syvetec.android.library.bebound.database;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.ArrayList;
import java.util.Date;

import unnamed.DatabaseManager;

@Table
public class Notification extends Entity {

    // const notification type
    public static final short TYPE_EMAIL_PUSH = 1;
    /**
     * The type codes are shorts, so putExtra stores them with its short overload and a receiver
     * must read notificationType with getShortExtra.
     */
    public static final short TYPE_FACEBOOK_MESSAGE_PUSH = 2;
    public static final short TYPE_FACEBOOK_TASKS_DONE = 4;
    public static final short TYPE_FACEBOOK_TASKS_FAILED = 5;
    public static final short TYPE_CREDIT_EXPIRES_SOON = 6;
    public static final short TYPE_CREDIT_EXPIRED = 7;
    public static final short TYPE_SPORT_EVENT = 8;
    public static final short TYPE_SPORT_SETTINGS = 9;

    public static final short TYPE_MUSLIM_ALARMS = 10;
    public static final short TYPE_MUSLIM_RESET_ALARM = 11;
    public static final short TYPE_MUSLIM_QUOTES = 12;

    public static final short TYPE_CHAT_MESSAGE_PUSH = 13;

    public static final short TYPE_SPORT_BEFORE_MATCH = 14;
    public static final short TYPE_SPORT_AFTER_MATCH = 15;
    public static final short TYPE_CAN_FREE_PERIOD = 50;

    public static final short TYPE_PROMOTE_NEW_USER = 100;
    public static final short TYPE_PROMOTE_LOST_CONNECTION = 101;
    public static final short TYPE_PROMOTE_WEEKEND_WEATHER = 102;
    public static final short TYPE_PROMOTE_ROTATING_APP = 103;

    // grouping delay in ms set to 1 hour
    public static final long RECENT_ITEMS_GROUPING_DELAY = 3600000;

    // db fields
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long notificationId;

    /**
     * Compared directly against a TYPE_ code in the active lookups and in the recent
     * dismissed-items count.
     */
    @Column(type = Column.Type.SmallInt, nullable = false)
    private short notificationType;

    @Column(type = Column.Type.DateTime, nullable = false)
    private Date notificationDate;

    /**
     * setNotificationDismissedInDb clears it; the active lookups match only rows where it is true,
     * and the recent count only rows where it is stored as 0.
     */
    @Column(type = Column.Type.Boolean, nullable = false)
    private boolean notificationIsActive;

    // constructor
    public Notification(Context argContext) {
        super(argContext);
    }

    // constants
    public static final String CUSTOM_INTENT_ACTION_NOTIFY = "com.syvetec.android.custom.intent.action.NOTIFY";

    public static final String CUSTOM_INTENT_ACTION_DISMISS_NOTIFICATION = "com.syvetec.android.custom.intent.action.DISMISS_NOTIFICATION";

    /**
     * Each element must be an Email, or the cast in the loop throws ClassCastException; an empty
     * list returns before any broadcast.
     */
    public static void notifyEmailPush(Context argContext, ArrayList argEmailList) {
        if (argEmailList.size() == 0) {
            return;
        }

        // sending the broadcast
        Intent broadcastIntent = new Intent();
        // This literal is the same string as CUSTOM_INTENT_ACTION_NOTIFY, so changing that
        // constant alone would not change what these helpers send.
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_EMAIL_PUSH);

        // converting the arraylist to an array of long and adding it to the intent
        long[] tableauId = new long[argEmailList.size()];
        // cpt walks tableauId in list order, so the ids keep the order of argEmailList.
        int cpt = 0;

        for (Object emailIterator : argEmailList) {
            Email email = (Email) emailIterator;
            tableauId[cpt] = email.getEmailId();
            cpt++;
        }

        // Example: emails with ids 7 and 9 produce insertedEmailsIds = {7, 9}.
        broadcastIntent.putExtra("insertedEmailsIds", tableauId);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    /**
     * Unlike the list-based helpers, this one has no guard and always broadcasts.
     */
    public static void notifySportEventPush(Context argContext, long argIdMatch, int argEventID, long argTeamAreaIdScored) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_SPORT_EVENT);

        broadcastIntent.putExtra("matchId", argIdMatch);
        // eventType goes in as an int while matchId and idTeamScored go in as longs, so receivers
        // must use the matching typed getters.
        broadcastIntent.putExtra("eventType", argEventID);
        broadcastIntent.putExtra("idTeamScored", argTeamAreaIdScored);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    public static void notifySportSettings(Context argContext) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_SPORT_SETTINGS);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    // ***** muslim specific ***** //

    public static void resetAlarmMuslimAfterBoot(Context argContext) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        // Sent with the same NOTIFY action; only the type code tells this reset request apart from
        // the other notification types.
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        broadcastIntent.putExtra("notificationType", TYPE_MUSLIM_RESET_ALARM);

        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    // ***** end muslim specific ***** //

    public static void notifyFacebookMessagePush(Context argContext, ArrayList argFacebookMessageList) {
        // Same shape as notifyEmailPush, except each element must be a FacebookChatMessage and the
        // ids go under insertedMessagesIds.
        if (argFacebookMessageList.size() == 0) {
            return;
        }

        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_FACEBOOK_MESSAGE_PUSH);

        // converting the arraylist to an array of long and adding it to the intent
        long[] tableauId = new long[argFacebookMessageList.size()];
        int cpt = 0;

        for (Object emailIterator : argFacebookMessageList) {
            FacebookChatMessage chatMessage = (FacebookChatMessage) emailIterator;
            tableauId[cpt] = chatMessage.getFacebookChatMessageId();
            cpt++;
        }

        broadcastIntent.putExtra("insertedMessagesIds", tableauId);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    /**
     * Here the id array is built before the Intent; the broadcast carries the same data either
     * way.
     */
    public static void notifyFacebookTasksDone(Context argContext, ArrayList argFacebookTaskArrayList) {
        if (argFacebookTaskArrayList.size() == 0) {
            return;
        }

        // converting the arraylist to an array of long
        long tableauId[] = new long[argFacebookTaskArrayList.size()];
        int cpt = 0;

        for (Object fTask : argFacebookTaskArrayList) {
            FacebookTask facebookTask = (FacebookTask) fTask;
            tableauId[cpt] = facebookTask.getFacebookTaskId();
            cpt++;
        }

        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_FACEBOOK_TASKS_DONE);

        // Done and failed tasks share the same conversion and differ only in type code and extra
        // key, doneTasksIdList versus failedTasksIdList.
        broadcastIntent.putExtra("doneTasksIdList", tableauId);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    public static void notifyFacebookTasksFailed(Context argContext, ArrayList argFacebookTaskArrayList) {
        if (argFacebookTaskArrayList.size() == 0) {
            return;
        }

        // converting the arraylist to an array of long
        long tableauId[] = new long[argFacebookTaskArrayList.size()];
        int cpt = 0;

        for (Object fTask : argFacebookTaskArrayList) {
            FacebookTask facebookTask = (FacebookTask) fTask;
            tableauId[cpt] = facebookTask.getFacebookTaskId();
            cpt++;
        }

        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_FACEBOOK_TASKS_FAILED);

        broadcastIntent.putExtra("failedTasksIdList", tableauId);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    public static void notifyCreditExpiresSoon(Context argContext, long argDelayInMs) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_CREDIT_EXPIRES_SOON);

        // The delay goes in as a long under delayMs.
        broadcastIntent.putExtra("delayMs", argDelayInMs);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    public static void notifyCreditExpired(Context argContext) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_CREDIT_EXPIRED);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    public static void notifyPromoteRotatingApp(Context argContext, short argPromoteType) {
        // sending the broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_PROMOTE_ROTATING_APP);

        // argPromoteType goes under promoteType as a short, while the type code stays
        // TYPE_PROMOTE_ROTATING_APP.
        broadcastIntent.putExtra("promoteType", argPromoteType);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    /**
     * Cancels the system notification first, then marks the row inactive; the row stays in the
     * table, which is what the recent dismissed-items count relies on.
     */
    public static void dismissNotification(Context argContext, long argNotificationId) {
        // 1) cancel the system notif
        NotificationManager notificationManager = (NotificationManager) argContext.getSystemService(argContext.NOTIFICATION_SERVICE);
        // The cast to int keeps only the low 32 bits, so ids above Integer.MAX_VALUE would cancel
        // a different system notification id.
        notificationManager.cancel((int) argNotificationId);

        // 2) updating the db status for this notification
        setNotificationDismissedInDb(argContext, argNotificationId);
    }

    public static void setNotificationDismissedInDb(Context argContext, long argNotificationId) {
        // getting the connection
        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // Looks the row up by primary key; when nothing is found, no update happens.
        Notification localNotification = (Notification) entityManager.getRepository(Notification.class).findOneById(argNotificationId);

        if (localNotification != null) {
            localNotification.setNotificationIsActive(false);
            // Writes the changed active flag back for this existing row.
            entityManager.persist(localNotification);
        }
    }

    // get next notification id
    public static long getFreeNotificationId(Context argContext) {
        // Stays 1 when the cursor is null or has no rows.
        long result = 1;

        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // ifnull covers an empty table: no rows gives 0 + 1 = 1, while a highest id of 41 gives
        // 42.
        String query = "select ifnull(max(notificationId), 0) + 1 from Notification;";

        Cursor entityCursor = entityManager.executeQuery(query, null);

        if ((entityCursor != null) && (entityCursor.getCount() != 0)) {
            entityCursor.moveToFirst();

            result = entityCursor.getLong(0);

            // closing the cursor
            entityCursor.close();
        }

        return result;
    }

    /**
     * Among active notifications of the given type, returns the one with the highest id, treating
     * that as the most recent.
     */
    public static Notification getActiveNotification(Context argContext, short argNotificationtype) {
        Notification result = null;

        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // where notification type and active
        Where where = new Where("AND",
                new Where("notificationType", argNotificationtype),
                new Where("notificationIsActive", true));

        // most recent first
        result = (Notification) entityManager.getRepository(Notification.class).findOneBy(where, new OrderBy[]{new OrderBy("notificationId", "DESC")});

        return result;
    }

    /**
     * Same filter and order as getActiveNotification, but returns every matching row as an
     * ArrayList.
     */
    public static ArrayList getActiveNotifications(Context argContext, short argNotificationtype) {
        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // where notification type and active
        Where where = new Where("AND",
                new Where("notificationType", argNotificationtype),
                new Where("notificationIsActive", true));

        // most recent first
        ResultList resultList = entityManager.getRepository(Notification.class).findBy(where, new OrderBy[]{new OrderBy("notificationId", "DESC")});

        return resultList.getArrayList();
    }

    // number of items of the dismissed notifications of the last hour
    public static int getNumberOfRecentDismissedItems(Context argContext, short argNotificationtype) {
        // Stays 0 when the cursor is null or empty.
        int result = 0;

        // getting the connection
        EntityManager entityManager = DatabaseManager.getEntityManager(argContext);

        // double select needed to aggregate
        String query = "select ifnull(sum(total_items), 0) from ( " +
                "  select count(ni.notifiedItemId) as total_items  " +
                "  from notifiedItem ni  " +
                "  join notification n on ni.notifiedItemNotificationId = n.notificationId  " +
                "  where n.notificationDate > " + (new Date().getTime() - RECENT_ITEMS_GROUPING_DELAY) +
                "    and n.notificationIsActive = 0  " +
                "  and n.notificationType = " + argNotificationtype +
                " ) notified_items_count;";

        // The cutoff is now minus RECENT_ITEMS_GROUPING_DELAY in milliseconds; at now = 10,000,000
        // the query keeps notifications dated above 6,400,000. The inner select counts
        // NotifiedItem rows whose parent notification is inactive and of the given type, and the
        // outer sum with ifnull returns 0 when nothing matches.
        Cursor entityCursor = entityManager.executeQuery(query, null);

        if ((entityCursor != null) && (entityCursor.getCount() != 0)) {
            entityCursor.moveToFirst();

            result = entityCursor.getInt(0);

            // closing the cursor
            entityCursor.close();
        }

        return result;
    }

    /**
     * Carries single ids, so there is no empty check; isToRoom goes in as a boolean extra.
     */
    public static void notifyChatMessagePush(Context argContext, long argSenderUserId, long argMessageId, boolean argIsToRoom) {
        // sending the ordered broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.syvetec.android.custom.intent.action.NOTIFY");
        // putting custom data
        broadcastIntent.putExtra("notificationType", TYPE_CHAT_MESSAGE_PUSH);
        broadcastIntent.putExtra("senderUserId", argSenderUserId);
        broadcastIntent.putExtra("messageId", argMessageId);
        broadcastIntent.putExtra("isToRoom", argIsToRoom);

        // broadcast with no required permission
        argContext.sendOrderedBroadcast(broadcastIntent, null);
    }

    // getters setters
    public long getNotificationId() { return this.notificationId; }

    /**
     * As in the other entities, setters pass the value to the inherited dynamicSetter instead of
     * assigning the field here.
     */
    public void setNotificationId(long argValue) { dynamicSetter(argValue); }

    public short getNotificationType() { return this.notificationType; }

    public void setNotificationType(short argValue) { dynamicSetter(argValue); }

    public Date getNotificationDate() { return this.notificationDate; }

    public void setNotificationDate(Date argValue) { dynamicSetter(argValue); }

    public boolean isNotificationIsActive() { return this.notificationIsActive; }

    public void setNotificationIsActive(boolean argValue) { dynamicSetter(argValue); }

}
